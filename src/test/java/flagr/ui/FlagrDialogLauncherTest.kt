/*
 * Opens and then closes the notice dialog through a single FlagrDialogLauncher in a bare
 * FragmentActivity, looking the dialog up by the tag SelroNoDialog both times.
 */
package flagr.ui

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Looper
import selrono.SelroNoDialog

/** The config notice opens as its dialog over the current screen and the same launcher closes it again. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FlagrDialogLauncherTest {

    @Test
    fun theNoticeOpensAndClosesThroughTheLauncher() {
        // The AppCompat theme is set between create and start, so it is in place before any dialog
        // is shown.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).create().apply {
            get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        }.start().resume().get()
        val fragments = activity.supportFragmentManager
        val launcher = FlagrDialogLauncher()

        launcher.showDialog(fragments)
        // Fragment transactions commit asynchronously; running them now lets the tag lookup find
        // the dialog.
        fragments.executePendingTransactions()
        val shown = fragments.findFragmentByTag("SelroNoDialog") as DialogFragment
        assertEquals(SelroNoDialog::class.java, shown.javaClass)
        assertEquals(true, shown.requireDialog().isShowing)

        launcher.dismissDialog(fragments)
        fragments.executePendingTransactions()
        // Idling the main looper lets work posted by the dismissal run before the tag is checked
        // as gone.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(fragments.findFragmentByTag("SelroNoDialog"))
    }
}
