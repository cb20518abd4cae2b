/*
 * Contract for opening a debts dialog through a fragment manager, chosen by debt and transport
 * type.
 */
package app.ui

import androidx.fragment.app.FragmentManager
import ru.altavan.base_transport.api.entity.TransportType
import ru.altavan.feature_main_screen.debts.api.DebtType

interface DebtsDialogListener {
    fun showDebts(
        fragmentManager: FragmentManager,
        debtType: DebtType,
        transportType: TransportType,
        debt: String? = null
    )

    /**
     * Takes no arguments, so an implementation must track the dialog showDebts opened.
     */
    fun dismiss()
}
