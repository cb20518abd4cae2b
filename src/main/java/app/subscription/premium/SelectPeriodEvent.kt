/*
 * Lists every event the period selection flow can emit: going back, clicking or changing a period,
 * opening the card selection sheet, a web page or the subscription process screen, and showing an
 * error toast.
 */
package app.subscription.premium

import ru.altavan.base_subscriptions.api.entity.SubscriptionPeriodType
import ru.altavan.base_subscriptions.api.entity.SubscriptionPeriodView
import ru.altavan.base_subscriptions.api.entity.SubscriptionZalvaZoEntryPoint

internal sealed class SelectPeriodEvent {
    data object OnBackClicked : SelectPeriodEvent()
    /**
     * The entry point may be null, matching the optional landing entry point that the sheet passes
     * to its view model.
     */
    data class OpenSubscriptionProcessScreen(
        val entryPoint: SubscriptionZalvaZoEntryPoint?,
        val periodType: SubscriptionPeriodType
    ) : SelectPeriodEvent()

    data class OnPeriodClicked(val selectedPeriod: SubscriptionPeriodView) : SelectPeriodEvent()
    data object OpenCardSelectSheet : SelectPeriodEvent()
    /**
     * Carries only the new subscription's id as a string, not the full period view.
     */
    data class OnPeriodChanged(val newSubscriptionId: String) : SelectPeriodEvent()
    data class OpenWebView(val url: String) : SelectPeriodEvent()
    data class ShowErrorToast(val message: String) : SelectPeriodEvent()
}
