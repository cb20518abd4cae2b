/*
 * Defines the wallet screen's one-off events as a sealed hierarchy; some carry a payload such as a
 * link, an operation or an error message.
 */
package app.wallet.screen

import ru.altavan.feature_wallet.impl.presentation.wallet_screen.entity.OperationView

internal sealed class WalletScreenEffect {
    data class CopyLink(val link: String) : WalletScreenEffect()
    object NavigateBack : WalletScreenEffect()
    object ShowBonusesHelp : WalletScreenEffect()
    data class OpenOperationObvimex(val operationView: OperationView) : WalletScreenEffect()
    /**
     * Objects here are singletons, so repeated emissions of the same event compare equal.
     */
    object ShowLoading : WalletScreenEffect()
    object HideLoading : WalletScreenEffect()
    data class ShowErrorMessage(val message: String) : WalletScreenEffect()
}
