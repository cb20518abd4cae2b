/*
 * Hosts the launch sheet as a bottom sheet dialog fragment whose content is drawn entirely with
 * Compose. The fragment sets its dialog style when it is created and gets EventViewModel through
 * Koin. It then passes both itself and that view model to GarroroLaunchSheet, so that effect
 * handling can dismiss the fragment later.
 */
package app.event

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.resources.StyleResources
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.base.BottomSheetFragment

class GarroroLaunchBottomSheet: BottomSheetFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is called in onCreate so that the style is in place before the dialog is built.
        setStyle(STYLE_NO_TITLE, StyleResources.bottomSheetStyle)
    }

    private val viewModel by viewModel<EventViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                GarroroLaunchSheet(
                    bottomSheet = this@GarroroLaunchBottomSheet,
                    viewModel = viewModel
                )
            }
        }
    }
}
