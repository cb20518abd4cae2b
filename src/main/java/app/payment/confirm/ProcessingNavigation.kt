/*
 * Navigation commands for the processing flow: open an external APS step, or finish to a chosen
 * screen.
 */
package app.payment.confirm

import ru.altavan.feature_wallet.api.entity.WalletProcessingArgument

sealed class ProcessingNavigation {
    /**
     * redirectUrl is nullable, so the handler must cope with a missing URL.
     */
    data class OpenAps(val redirectUrl: String?) : ProcessingNavigation()
    data class OpenBepaidApsWebView(val bepaidAps: WalletProcessingArgument.BepaidAps) : ProcessingNavigation()

    data object FinishToReplenishScreen : ProcessingNavigation()

    data object FinishToWalletScreen : ProcessingNavigation()

    data object Finish : ProcessingNavigation()
}
