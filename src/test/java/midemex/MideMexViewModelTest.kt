/*
 * Checks two separate view models that share a simple name: the map label in app.midemex and the
 * sheet in this package. Each dispatches one event, waits until an effect is pending, then
 * compares the pending effects with the single expected one.
 */
package midemex

import app.midemex.MideMexAction
import app.midemex.MideMexEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testutil.Fakes

/** The map's gift label opens the gift-packet sheet, and the sheet's close button closes it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MideMexViewModelTest {

    @Test
    fun theGiftLabelOpensTheSheetAndCloseClosesIt() {
        val fakes = Fakes()
        val label = app.midemex.MideMexViewModel()
        label.dispatch(MideMexEvent.OnGiftPackageClicked)
        // Waits on the state flow until an effect has been queued, then reads the queue.
        fakes.await(label.state) { (fakes.pendingEffects(label) as List<*>).isNotEmpty() }
        assertEquals(listOf(MideMexAction.OpenMideMexBottomSheet), fakes.pendingEffects(label))

        val sheet = MideMexViewModel()
        sheet.dispatch(PacketEvent.OnCloseClicked)
        fakes.await(sheet.state) { (fakes.pendingEffects(sheet) as List<*>).isNotEmpty() }
        assertEquals(listOf(PacketSideEffect.OnCloseSheetClicked), fakes.pendingEffects(sheet))
    }
}
