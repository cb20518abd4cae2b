/*
 * Shows the PDD test in a bottom sheet fragment. It asks the view model for its data once, when
 * the fragment is created. It then hands back a ComposeView that draws PddTestSheet inside
 * AppTheme, passing the fragment itself so the composable can reach its dialog and dismiss it.
 */
package pdd.test

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.uikit.theme.AppTheme
import org.koin.androidx.viewmodel.ext.android.viewModel
import pdd.PddEvent
import pdd.PddTestViewModel
import ui.base.BottomSheetFragment

class PddTestBottomSheet : BottomSheetFragment() {
    /**
     * The Koin view model is tied to this fragment, so it outlives view recreation together with
     * its state.
     */
    private val viewModel: PddTestViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fetching in onCreate, not onCreateView, means a rebuilt view does not start a second
        // fetch.
        viewModel.handleEvent(PddEvent.OnFetchData)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    PddTestSheet(
                        sheet = this@PddTestBottomSheet,
                        viewModel = viewModel
                    )
                }
            }
        }
    }
}
