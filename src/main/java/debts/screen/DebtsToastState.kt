/*
 * Immutable snapshot the debts toast renders: visibility, which message to show, the debt text and
 * vehicle type.
 */
package debts.screen

import ru.altavan.base_transport.api.entity.TransportType
import ru.altavan.feature_main_screen.debts.api.DebtType

internal data class DebtsToastState(
    val isVisible: Boolean = false,
    val debtType: DebtType? = null,
    val debt: String? = null,
    val vehicleType: TransportType = TransportType.NA
)
