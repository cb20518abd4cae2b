/*
 * Tests GpsPermissionViewModel against a controller stub whose only live part is a GpsState flow
 * the test sets by hand. The first test steps one view model through the permission, settings and
 * GPS-alert events, reading each answer as the next side effect. The second runs
 * GpsPermissionFragment inside a global Koin context, saves and destroys its activity, then
 * restores and recreates one and counts the logged enable events. Both tests share one Fakes
 * instance, whose calls list records the logger's calls.
 */
package app.gps.permission

import app.amplitude.logging.AmplitudeLogger
import app.gps.Contract
import app.gps.GpsPermissionController
import app.gpspermission.ui.GpsPermissionFragment
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.altavan.core_location.api.entity.GpsState
import testutil.Fakes

/** The location screen asks for the permission, sends the user to settings, or asks to turn GPS on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GpsPermissionViewModelTest {

    private val fakes = Fakes()

    /**
     * Every method except the state flow does nothing, so the view model can react only to the
     * flow's value.
     */
    private class Gps : GpsPermissionController {
        override val gpsStateFlow = MutableStateFlow<GpsState?>(GpsState())
        override fun requestGpsPermission(alwaysFullScreen: Boolean, isToastClicked: Boolean) = Unit
        override fun setOnGranted(call: () -> Unit) = Unit
        override suspend fun checkGpsPermission(isProviderEnabled: Boolean, isPermissionGranted: Boolean) = Unit
        override fun setOnResult(call: (Contract) -> Unit) = Unit
    }

    @Test
    fun asksForPermissionOrSettingsThenForGpsAndLeavesOnceGpsIsOn() = runBlocking {
        val gps = Gps()
        val viewModel = GpsPermissionViewModel(gps, fakes.fake<AmplitudeLogger>(), fakes.logger())
        // Sends the event and then takes the next emitted side effect; the timeout fails the test
        // if none comes.
        suspend fun effectOf(event: GpsPermissionEvent): GpsPermissionEffect {
            viewModel.onEvent(event)
            return withTimeout(5_000) { viewModel.container.sideEffectFlow.first() }
        }

        // No permission: the system dialog, or the settings once it is permanently denied.
        assertEquals(GpsPermissionEffect.ShowPermissionDialog, effectOf(GpsPermissionEvent.AllowClicked(false)))
        assertEquals(GpsPermissionEffect.OpenSettings, effectOf(GpsPermissionEvent.AllowClicked(true)))

        // Permission granted but GPS off: the "turn on GPS" alert; its button closes the screen.
        gps.gpsStateFlow.value = GpsState(isProviderEnabled = false, isPermissionGranted = true)
        // The alert shows through state, not through an effect, so the wait is on stateFlow.
        viewModel.onEvent(GpsPermissionEvent.AllowClicked(false))
        withTimeout(5_000) { viewModel.container.stateFlow.first { it.showGpsAlert } }
        assertEquals(GpsPermissionEffect.FinishScreen, effectOf(GpsPermissionEvent.SwitchOnGpsAlertClicked))
        withTimeout(5_000) { viewModel.container.stateFlow.first { !it.showGpsAlert } }

        // Once the screen watches GPS, turning it on is reported.
        viewModel.onEvent(GpsPermissionEvent.InitData)
        gps.gpsStateFlow.value = GpsState(isProviderEnabled = true, isPermissionGranted = true)
        assertEquals(GpsPermissionEffect.ShowGpsAlert, withTimeout(5_000) { viewModel.container.sideEffectFlow.first() })
        assertEquals(true, "logState(enable)" in fakes.calls)
    }

    /** Restored after the process died, the screen's new view model watches GPS again; a rotation then keeps one watcher. */
    @Test
    fun aScreenRestoredAfterProcessDeathWatchesGpsOnce() {
        val gps = Gps()
        // The definition builds every view model over the same Gps stub, so one flow change
        // reaches whichever view models are watching.
        startKoin { modules(module { viewModel { GpsPermissionViewModel(gps, fakes.fake<AmplitudeLogger>(), fakes.logger()) } }) }
        try {
            val first = Robolectric.buildActivity(FragmentActivity::class.java).setup()
            first.get().supportFragmentManager.beginTransaction().add(android.R.id.content, GpsPermissionFragment()).commitNow()
            // Saves the state as the system would before killing the process; the new activity is
            // set up from it.
            val saved = Bundle().also { first.saveInstanceState(it) }
            first.pause().stop().destroy()
            // setup(saved) restores the fragment from the bundle, and recreate then puts a
            // rotation on top of it.
            Robolectric.buildActivity(FragmentActivity::class.java).setup(saved).recreate()
            gps.gpsStateFlow.value = GpsState(isProviderEnabled = true, isPermissionGranted = true)
            fakes.idleUntil { "logState(enable)" in fakes.calls }
            // Gives any second watcher time to log as well, so a duplicate would show up in the
            // count.
            Thread.sleep(200)
            assertEquals(1, fakes.calls.count { it == "logState(enable)" })
        } finally {
            // In finally, so a failed assertion does not leave the global Koin context to later
            // tests.
            stopKoin()
        }
    }
}
