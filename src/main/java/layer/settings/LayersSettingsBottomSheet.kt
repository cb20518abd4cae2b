/*
 * A bottom sheet fragment whose whole view is a ComposeView that shows LayerSettingsSheet under
 * AppTheme. Callers create it through newInstance.
 */
package layer.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.uikit.theme.AppTheme
import ui.base.BottomSheetFragment

internal class LayersSettingsBottomSheet : BottomSheetFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    // The qualified this refers to the fragment, not the ComposeView receiver of
                    // apply, so the sheet can dismiss itself.
                    LayerSettingsSheet(this@LayersSettingsBottomSheet)
                }
            }
        }

    companion object Factory {
        fun newInstance() = LayersSettingsBottomSheet()
    }
}
