/*
 * Holds the optional operation shown by the receipt sheet.
 */
package receipt.presentation

import ru.altavan.feature_wallet.impl.presentation.wallet_screen.entity.OperationView

data class ObvimexState(
    val operationView: OperationView? = null,
)
