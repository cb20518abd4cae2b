/*
 * Shows SelroNoContent in an AlertDialog owned by this fragment; the content's button dismisses
 * the fragment.
 */
package selrono

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import app.resources.DrawableResources

class SelroNoDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireActivity())
        val dialog = builder.setView(
            ComposeView(requireContext()).apply {
                setContent {
                    SelroNoContent(onDismiss = ::dismiss)
                }
            },
        ).create()
        // Set after create(), once the window exists; a null window is skipped.
        dialog.window?.setBackgroundDrawableResource(DrawableResources.dialogBackground)
        return dialog
    }
}
