/*
 * Shows the timetable passed in arguments as a Compose screen inside a bottom sheet. The timetable
 * feeds the view model's parameters, the screen renders the view model's state, and closing the
 * sheet is reported back to the view model as a dismiss event.
 */
package app.timetable

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import app.uikit.theme.AppTheme
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.altavan.feature_main_screen.gartetro.api.entity.SollaTraTimetable
import ui.base.BottomSheetFragment

class PbTimetableBottomSheet : BottomSheetFragment() {

    /**
     * Read lazily from the arguments, so instances need newInstance; a missing or non-timetable
     * argument throws, with the key as message, on first use, which the view model lookup
     * triggers.
     */
    private val timetable: SollaTraTimetable by lazy {
        arguments?.get(GARTETRO_TIMETABLE_ARG) as? SollaTraTimetable ?: throw IllegalArgumentException(GARTETRO_TIMETABLE_ARG)
    }

    private val viewModel: PbTimetableViewModel by viewModel(
        parameters = { parametersOf(timetable) }
    )

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast requires the base fragment to create a BottomSheetDialog.
        return super.onCreateDialog(savedInstanceState) as BottomSheetDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val composeView = ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    TimetableScreen(
                        viewModel = viewModel,
                        sheet = this@PbTimetableBottomSheet
                    )
                }
            }
        }

        return composeView
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // Runs after the base handling on each dismissal, whatever closed the sheet.
        viewModel.onEvent(SheetEvent.OnDismissSheet)
    }

    companion object {
        private const val GARTETRO_TIMETABLE_ARG = "sollaTraTimetable"

        fun newInstance(sollaTraTimetable: SollaTraTimetable): PbTimetableBottomSheet {
            return PbTimetableBottomSheet().apply {
                arguments = bundleOf(GARTETRO_TIMETABLE_ARG to sollaTraTimetable)
            }
        }
    }
}
