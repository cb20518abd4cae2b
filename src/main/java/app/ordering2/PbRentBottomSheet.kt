/*
 * Shows the rent screen in Compose inside a bottom sheet dialog, and turns back presses and
 * start/stop lifecycle calls into SheetEvent messages for an OrderingViewModel. The fragment does
 * not close itself. PbRentScreen dismisses it when the view model emits DismissSheet.
 */
package app.ordering2

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.compose.ui.platform.ComposeView
import app.uikit.theme.AppTheme
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.base.BottomSheetFragment

/**
 * Bottom sheet hosting [PbRentScreen].
 */
internal class PbRentBottomSheet : BottomSheetFragment() {

    private val viewModel: OrderingViewModel by viewModel()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        (dialog as BottomSheetDialog).onBackPressedDispatcher.addCallback {
            viewModel.onEvent(SheetEvent.OnBackPressed)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    PbRentScreen(
                        viewModel = viewModel,
                        bottomSheet = this@PbRentBottomSheet,
                    )
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Sent after super, so the dialog is already showing when the view model learns of it.
        viewModel.onEvent(SheetEvent.OnStart)
    }

    override fun onStop() {
        super.onStop()
        viewModel.onEvent(SheetEvent.OnStop)
    }
}
