/*
 * Hosts FragmentNavigatorImpl in a FragmentActivity whose only content is a FrameLayout with
 * containerId, shows screens by tag, and then flushes fragment transactions and the main looper
 * before inspecting the fragment manager. The first test shows that switching tags detaches the
 * previous screen without removing it. Showing a tag again reattaches the same instance and merges
 * the new arguments into the old ones. The second test shows that once the host's state is saved,
 * a show call changes neither the current tag nor the fragments.
 */
package app.navigation4

import android.os.Bundle
import android.os.Looper
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/**
 * The navigator the pay SDK's screens go through shows each screen
 * under its tag in the host's container, reuses the screen already shown under a tag, and does
 * nothing once the host's state is saved.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FragmentNavigatorImplTest {

    /**
     * Two empty screen classes, so the checks can tell the screens apart by type.
     */
    class ScreenA : Fragment()
    class ScreenB : Fragment()

    /**
     * An arbitrary view id that only links the FrameLayout to the navigator. Both must use the
     * same value.
     */
    private val containerId = 0x7f0f1234

    /**
     * setup takes the activity through create, start and resume. The container is then installed
     * as its content view.
     */
    private fun host(): ActivityController<FragmentActivity> {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        controller.get().setContentView(FrameLayout(controller.get()).apply { id = containerId })
        return controller
    }

    /**
     * Runs committed fragment transactions now, then any tasks they posted to the main looper.
     */
    private fun FragmentActivity.settle() {
        supportFragmentManager.executePendingTransactions()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aTagShowsOneScreenAndShowingItAgainReusesItWithMergedArguments() {
        val activity = host().get()
        val navigator = FragmentNavigatorImpl(activity.supportFragmentManager, containerId, null)

        // The first arguments hold a flag set to false and an extra "kept" value. The later show
        // passes only the flag.
        navigator.showFragment("A", ScreenA::class.java, arguments = Bundle().apply { putBoolean("arg_is_can_back", false); putString("kept", "x") })
        activity.settle()
        val first = activity.supportFragmentManager.findFragmentByTag("A")!!
        assertTrue(first is ScreenA && first.isAdded && !first.isDetached)
        assertEquals("A", navigator.getCurrentTag())

        navigator.showFragment("B", ScreenB::class.java)
        activity.settle()
        // Detached rather than removed, so the instance stays in the manager under its tag.
        assertTrue(first.isDetached)
        assertTrue(activity.supportFragmentManager.findFragmentByTag("B") is ScreenB)

        navigator.showFragment("A", ScreenA::class.java, arguments = Bundle().apply { putBoolean("arg_is_can_back", true) })
        activity.settle()
        val again = activity.supportFragmentManager.findFragmentByTag("A")!!
        // The same instance comes back, so no new ScreenA was created for the tag.
        assertSame(first, again)
        assertFalse(again.isDetached)
        // The new flag value replaces the old one, while "kept" from the first show survives.
        assertEquals(true, again.requireArguments().getBoolean("arg_is_can_back"))
        assertEquals("x", again.requireArguments().getString("kept"))
        assertEquals("A", navigator.getCurrentTag())
    }

    @Test
    fun afterTheHostSavedItsStateNothingChanges() {
        val controller = host()
        val activity = controller.get()
        val navigator = FragmentNavigatorImpl(activity.supportFragmentManager, containerId, null)
        navigator.showFragment("A", ScreenA::class.java)
        activity.settle()

        // Takes the host through pause and stop and saves its state. The show call that follows
        // returns without throwing.
        controller.pause().stop().saveInstanceState(Bundle())
        navigator.showFragment("B", ScreenB::class.java)

        // The current tag stays with the last screen shown before the state was saved.
        assertEquals("A", navigator.getCurrentTag())
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag("B"))
    }
}
