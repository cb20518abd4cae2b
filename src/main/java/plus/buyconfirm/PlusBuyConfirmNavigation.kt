/*
 * Navigation targets the buy-confirmation flow can request: the subscription process screen for an
 * entry point, or the card selection sheet.
 */
package plus.buyconfirm

import ru.altavan.base_subscriptions.api.entity.SubscriptionZalvaZoEntryPoint

sealed class PlusBuyConfirmNavigation {
    data class OpenSubscriptionProcessScreen(
        val entryPoint: SubscriptionZalvaZoEntryPoint?,
    ) : PlusBuyConfirmNavigation()

    data object OpenCardSelectSheet : PlusBuyConfirmNavigation()
}
