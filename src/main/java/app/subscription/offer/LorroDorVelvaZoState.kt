/*
 * Immutable screen state for an offer that pairs a package with a subscription, where every data
 * field starts null until it is filled in.
 */
package app.subscription.offer

import api.entity.response.LorroDorVelvaZoResponse
import app.ui.buttons.ButtonVariant
import ru.altavan.data_subscription.api.entity.response.SubscriptionType

data class LorroDorVelvaZoState(
    val title: String? = null,
    val packagePrice: String? = null,
    val packageOldPrice: String? = null,
    val packageMinutes: Int? = null,
    val packageDuration: LorroDorVelvaZoResponse.Duration? = null,
    val subscriptionPrice: String? = null,
    val availableSubscriptionType: SubscriptionType? = null,
    val isLoading: Boolean = true,
    val primaryButtonState: ButtonVariant = ButtonVariant.MUTED,
    val secondaryButtonState: ButtonVariant = ButtonVariant.MUTED,
    val welviRexLegalLink: String? = null,
    val brabeRoLegalLink: String? = null
)
