/*
 * Sealed hierarchy of one-off replenishment effects: the payment-service variants carry the amount
 * plus what that service needs (a redirect URL with an order or invoice id, or a currency and a
 * flag), and the rest carry a processing argument, a URL, a message, a bonus or nothing.
 */
package app.wallet.effects

import ru.altavan.feature_wallet.api.entity.WalletProcessingArgument

/**
 * One-off effects of the bonus replenishment screen: where to go next, or what to show.
 */
sealed class ReplenishEvent2 {
    data class BepaidApsReplenishEvent(val walletProcessingArgument: WalletProcessingArgument) : ReplenishEvent2()
    data class PaymeReplenishEvent(val amount: Int, val redirectUrl: String, val orderId: String) : ReplenishEvent2()
    data class PixReplenishEvent(val amount: Int, val currency: String, val isBepaid: Boolean) : ReplenishEvent2()
    data class QpayReplenishEvent(val amount: Int, val redirectUrl: String, val invoiceId: String) : ReplenishEvent2()
    data class WelviRexReplenishEvent(val amount: Int) : ReplenishEvent2()
    data class ApsReplenishEvent(val apsConfirmUrl: String) : ReplenishEvent2()
    /**
     * bonusAmount is nullable, so a handler must cope with a bonus event that carries no amount.
     */
    data class ReplenishBonusEvent(val bonusAmount: Int?) : ReplenishEvent2()
    data class ShowErrorToastEvent(val message: String) : ReplenishEvent2()
    data object ShowFillInfoSheetEvent : ReplenishEvent2()
    data object SelectReplenishMethodEvent : ReplenishEvent2()
    data object BackClickEvent : ReplenishEvent2()
}
