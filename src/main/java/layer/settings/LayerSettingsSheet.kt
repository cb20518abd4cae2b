/*
 * Shows the layer settings screen inside a bottom sheet. LayerSettingsView draws the view model's
 * collected state and sends its events to handleEvent.
 */
package layer.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import org.koin.androidx.compose.koinViewModel
import uikit.theme.withTestId
import ui.base.BottomSheetFragment

@Composable
internal fun LayerSettingsSheet(
    sheet: BottomSheetFragment,
    viewModel: ZonesViewModel = koinViewModel()
) {
    val state by viewModel.collectAsState()

    LayerSettingsView(
        modifier = Modifier.withTestId("LayerSettingsScreen"),
        state = state,
        onEvent = viewModel::handleEvent,
    )

    // A Finish side effect dismisses the sheet that was passed in. This is how the screen closes
    // itself from view model logic.
    viewModel.collectSideEffect { sideEffect ->
        when (sideEffect) {
            LayerSideEffect.Finish -> sheet.dismiss()
        }
    }
}
