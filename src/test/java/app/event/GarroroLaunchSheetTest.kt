/*
 * Shows an empty BottomSheetDialogFragment in a Robolectric activity. It takes the first side
 * effect EventViewModel emits for Event.Started and hands it to handleEffect with the activity and
 * the sheet. It then checks that an ACTION_VIEW intent started for the web link and that the sheet
 * was dismissed.
 */
package app.event

import android.app.Application
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.navigation.GarroroLinks
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The Kaspi launch sheet's button opens the Kaspi link and closes the sheet. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GarroroLaunchSheetTest {

    @Test
    fun theButtonOpensTheKaspiLinkAndClosesTheSheet() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val sheet = BottomSheetDialogFragment()
        sheet.show(activity.supportFragmentManager, "garroro")
        // Runs the show transaction now, so the sheet is added before the effect tries to close
        // it.
        activity.supportFragmentManager.executePendingTransactions()
        val viewModel = EventViewModel()

        viewModel.handleEvent(Event.Started)
        // first() suspends until an effect arrives. The timeout turns a missing effect into a
        // failure instead of a hung test.
        val effect = runBlocking { withTimeout(5_000) { viewModel.container.sideEffectFlow.first() } }
        handleEffect(effect, activity, sheet)
        // Flushes the dismissal so isAdded reflects it.
        activity.supportFragmentManager.executePendingTransactions()

        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // No Play services under the test: the web link.
        assertEquals(activity.getString(GarroroLinks.webLink), opened.dataString)
        assertFalse(sheet.isAdded)
    }
}
