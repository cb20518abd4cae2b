package soltetia.feature

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.uikit.theme.AppTheme
import daily.pass.status.SolteTiaStatusSheet as SolteTiaStatusContent
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.base.BottomSheetFragment

/**
 * Bottom sheet with the status of the user's active daily pass; reloads it on every resume and
 * closes on the sheet's button.
 */
class SolteTiaStatusSheet : BottomSheetFragment() {

    private val viewModel: SolteTiaPresenter by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    SolteTiaStatusContent(viewModel) { dismiss() }
                }
            }
        }

    override fun onResume() {
        super.onResume()
        viewModel.handleEvent(SolteTiaEvent.OnResume)
    }
}
