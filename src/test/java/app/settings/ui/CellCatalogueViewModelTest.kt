/*
 * Sends three chip events to the catalogue's view model, covering the cell type, the title style
 * and the toggle, then drains the main looper. It then checks that the state flow's current value
 * holds each chosen value.
 */
package app.settings.ui

import android.os.Looper
import app.uikit.cell.CellPart
import app.uikit.cell.CellStyle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The design-system catalogue's cell screen restyles its sample cells from the chips. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CellCatalogueViewModelTest {

    @Test
    fun chipsChangeTheCellTypeAndTextStyles() {
        // Constructed with no arguments, so its starting state comes from its own defaults.
        val viewModel = EventViewModel()
        viewModel.handleEvent(SettingsAction.OnCellTypeSelect(CellStyle.Full))
        viewModel.handleEvent(SettingsAction.OnTitleStyleSelect(CellPart.TextStyle.Caption))
        viewModel.handleEvent(SettingsAction.OnToggleChanged(false))
        // Runs any work the events queued on the main looper before the state is read.
        shadowOf(Looper.getMainLooper()).idle()

        val state = viewModel.getStateFlow().value
        assertEquals(CellStyle.Full, state.cellType)
        assertEquals(CellPart.TextStyle.Caption, state.titleStyle)
        assertEquals(false, state.isToggleSelected)
    }
}
