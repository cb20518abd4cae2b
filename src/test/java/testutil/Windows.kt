package testutil

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import java.time.Duration
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Location permission granted and GPS on, as a device with location allowed; call before [StartedApp.start]. */
fun allowLocation() {
    val context = RuntimeEnvironment.getApplication()
    shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    shadowOf(context.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
}

/** A GPS fix at [lat], [lng] (by default where the backend stand-in's vehicles stand) as the device's last known location; call before [StartedApp.start]. */
fun lastKnownLocation(lat: Double = 55.756, lng: Double = 37.6175) {
    val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = lat; longitude = lng; accuracy = 5f; time = System.currentTimeMillis() }
    shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix)
}

/**
 * A finger's [actions] (by default a press and a lift) at [x], [y] on [view], with [idle] run for 50 ms after each:
 * for buttons that read pointer input (they have no click action).
 */
fun touchAt(
    view: View, x: Float, y: Float, actions: List<Int> = listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP),
    idle: (Long) -> Unit = { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(it)) },
) = actions.forEach { action ->
    val time = SystemClock.uptimeMillis()
    MotionEvent.obtain(time, time, action, x, y, 0).also { view.dispatchTouchEvent(it) }.recycle()
    idle(50)
}

internal fun views(view: View): List<View> =
    listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

/** The activity's window and the windows of the dialogs (sheets) its fragments show. */
fun StartedApp.windows(): List<View> {
    fun dialogs(f: Fragment): List<View> = listOfNotNull((f as? DialogFragment)?.dialog?.window?.decorView) +
        f.childFragmentManager.fragments.flatMap(::dialogs)
    return listOf(activity.window.decorView) + activity.supportFragmentManager.fragments.flatMap(::dialogs)
}

/** Every fragment on the screen, children included, by simple name. */
fun StartedApp.allFragments(): List<String> {
    fun all(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap(::all)
    return activity.supportFragmentManager.fragments.flatMap(::all).map { it.javaClass.simpleName }
}

