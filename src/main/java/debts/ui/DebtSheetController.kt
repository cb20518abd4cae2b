/*
 * Holds at most one debts bottom sheet, whose debt type, transport type and debt value are passed
 * as fragment arguments. showDebts first drops a held sheet that is not resumed, then creates and
 * shows a sheet only when none is held. dismiss closes the sheet and forgets it.
 */
package debts.ui

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import app.ui.DebtsDialogListener
import debt.card.DebtsBottomSheet
import ru.altavan.base_transport.api.entity.TransportType
import ru.altavan.feature_main_screen.debts.api.DebtType

class DebtSheetController : DebtsDialogListener {

    private var debtSheet: DebtsBottomSheet? = null

    override fun showDebts(
        fragmentManager: FragmentManager,
        debtType: DebtType,
        transportType: TransportType,
        debt: String?
    ) {
        // While the held sheet is resumed, the whole call does nothing, and the new arguments are
        // ignored.
        if (debtSheet?.isResumed != true) {
            dismiss()
        }
        if (debtSheet == null) {
            DebtsBottomSheet().apply {
                arguments = bundleOf(
                    "debt type argument" to debtType,
                    "debt transport type argument" to transportType,
                    "debt value argument" to debt
                )
            }.also {
                // The reference is stored before the sheet is shown.
                debtSheet = it
                it.showSafely(fragmentManager)
            }
        }
    }

    override fun dismiss() {
        // runCatching swallows any failure from dismissing, so the reference below is cleared
        // regardless.
        runCatching {
            debtSheet?.dismissAllowingStateLoss()
        }
        debtSheet = null
    }
}
