/*
 * Checks two things about the app's Compose buttons inside a real activity. First, each button
 * calls the onClick its caller passed most recently: the helper taps once, swaps the callback
 * through Compose state, lets the caller recompose, and taps again. Second, with native graphics,
 * a press that ends in ACTION_CANCEL leaves the floating and menu buttons' pixels unchanged. The
 * Choreographer is paused in each case so frames advance only with the looper's clock.
 */
package app.ui.buttons

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.MotionEvent
import android.view.ViewGroup.LayoutParams
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentActivity
import app.map.button.LocationButton
import app.map.button.MenuButton
import app.resources.DrawableResources
import app.ui.scanbutton.LayersButton
import app.ui.scanbutton.MapZoomButtons
import app.ui.scanbutton.ScanButton
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testutil.Fakes
import testutil.touchAt
import uikit.theme.withTestId

/** The app's pointer-input buttons call the click callback their caller passed last, not the first one. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ButtonCallbackTest {

    /**
     * One Fakes for the whole test instance, used to show content and send touches.
     */
    private val fakes = Fakes()

    /** Taps the button found by [tagOrText], then again after its caller recomposed it with a new callback. */
    private fun tapsBeforeAndAfterANewCallback(tagOrText: String, button: @Composable (onClick: () -> Unit) -> Unit): List<String> {
        // Records which callback each tap reached, in order.
        val taps = mutableListOf<String>()
        // Kept in Compose state, so assigning a new lambda makes the caller recompose the button
        // with it.
        var onClick by mutableStateOf<() -> Unit>({ taps += "first" })
        ShadowChoreographer.setPaused(true) // frames follow the looper's clock, so the scan button's endless shimmer lets idling end
        // The button is found by test tag or text, so tagOrText must match one of these for each
        // button.
        fakes.onScreen({ button(onClick) }) { activity ->
            fakes.touch(activity, tagOrText)
            onClick = { taps += "second" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) // the caller recomposes
            // If the button kept its first lambda, this tap would record first again and the
            // result would be [first, first].
            fakes.touch(activity, tagOrText)
        }
        // [first, second] means each tap reached the callback current at that moment.
        return taps
    }

    @Test
    fun theFloatingButtonCallsTheNewCallback() {
        assertEquals(listOf("first", "second"), tapsBeforeAndAfterANewCallback("fab") {
            FloatingActionButton(icon = DrawableResources.icFloatingAction, text = "fab", onClick = it)
        })
    }

    @Test
    fun theLayersButtonCallsTheNewCallback() {
        assertEquals(listOf("first", "second"), tapsBeforeAndAfterANewCallback("MapLayersButton") {
            Box { LayersButton(Modifier.withTestId("MapLayersButton"), checked = false, onClick = it) }
        })
    }

    @Test
    fun theOtherButtonsCallTheNewCallback() {
        val twice = listOf("first", "second")
        assertEquals(twice, tapsBeforeAndAfterANewCallback("small") { Button(text = "small", onClick = it) })
        assertEquals(twice, tapsBeforeAndAfterANewCallback("primary") { PrimaryButton(text = "primary", onClick = it) })
        assertEquals(twice, tapsBeforeAndAfterANewCallback("premium") { BrabeRoButton(text = "premium", state = ButtonVariant.DEFAULT, onClick = it) })
        assertEquals(twice, tapsBeforeAndAfterANewCallback("MapQrButton") { ScanButton(text = "scan", onClick = it) })
        // Each zoom button is checked with the other side given an empty callback.
        assertEquals(twice, tapsBeforeAndAfterANewCallback("MapZoomPlusButton") { MapZoomButtons(onZoomPlusClick = it, onZoomMinusClick = {}) })
        assertEquals(twice, tapsBeforeAndAfterANewCallback("MapZoomMinusButton") { MapZoomButtons(onZoomPlusClick = {}, onZoomMinusClick = it) })
        assertEquals(twice, tapsBeforeAndAfterANewCallback("MapLocationButton") { LocationButton(disabled = false, active = false, onClick = it) })
        assertEquals(twice, tapsBeforeAndAfterANewCallback("MapMenuButton") { MenuButton(enabled = true, onClick = it) })
    }

    /** A press cancelled (by a drag or scroll) leaves the floating and menu buttons drawn as before it, not as pressed. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aCancelledPressLeavesTheButtonDrawnAsBefore() {
        // Both buttons are drawn without an active press, so the cancelled press is compared with
        // their resting look.
        listOf<@Composable () -> Unit>(
            { FloatingActionButton(icon = DrawableResources.icFloatingAction) },
            { MenuButton(enabled = false, onClick = {}) },
        ).forEach { button ->
            ShadowChoreographer.setPaused(true)
            val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup()
            val view = ComposeView(activity.get()).apply { setContent { button() } }
            // Wrap-content size makes the view, and so the bitmap, match the button's own size.
            activity.get().setContentView(view, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // Draws the view into a new ARGB_8888 bitmap of the view's size, taken again for each
            // comparison.
            fun drawn() = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
            val before = drawn()
            // Down then cancel at the centre, as when a drag or scroll takes over the press.
            touchAt(view, view.width / 2f, view.height / 2f, listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_CANCEL))
            // sameAs compares sizes, configs and every pixel.
            assertTrue(before.sameAs(drawn()))
            // Tears down the activity before the next button gets its own.
            activity.pause().stop().destroy()
            // Gives the teardown 500 ms of looper time so that nothing from this button is left
            // when the next one starts.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        }
    }
}
