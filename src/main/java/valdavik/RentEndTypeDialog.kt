/*
 * Shows a dialog whose body is a Compose screen for the type passed in arguments. OK and cancel
 * presses go to a Koin-provided view model as DialogAction events. The dialog is built with
 * AlertDialog and given a custom window background.
 */
package valdavik

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import app.resources.DrawableResources
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.altavan.feature_rent_end.api.ValdaVikType
import ui.base.argument

class RentEndTypeDialog : DialogFragment() {
    /**
     * Declared nullable, but both the screen and the OK handler call requireNotNull on it, so
     * showing the dialog without this argument throws.
     */
    private val rentEndType by argument<ValdaVikType?>("rent end type argument")
    private val viewModel: RentEndViewModel by viewModel()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val alertDialogBuilder = AlertDialog.Builder(requireActivity())
        alertDialogBuilder.setView(
            ComposeView(requireContext()).apply {
                setContent {

                    ValdaVikScreen(
                        requireNotNull(rentEndType),
                        this@RentEndTypeDialog,
                        viewModel = viewModel,
                        onOkClickListener = { viewModel.handleEvent(DialogAction.OkClicked(requireNotNull(rentEndType))) },
                        onCancelClickListener = { viewModel.handleEvent(DialogAction.CancelClicked) }
                    )
                }
            }
        )

        val dialog = alertDialogBuilder.create()
        // The window can be null, so the background is set only when a window exists.
        dialog.window?.apply { setBackgroundDrawableResource(DrawableResources.dialogWindowBackground) }
        return dialog
    }

    companion object
}
