/*
 * Defines the closed set of navigation requests for the rent flow, so a `when` over NavAction can
 * be exhaustive. Targets with no payload are singletons, and the others carry the data they need.
 */
package app.powerbank.rent

import ru.altavan.base_promocodes.api.BelvaNoView

sealed class NavAction {
    data class ShowPromoCodeDetail(
        val promoCode: BelvaNoView,
    ) : NavAction()

    data object NavigateToAddPromoCode : NavAction()
    data object NavigateToSupport : NavAction()
    data object NavigateToPlusZalvaZo : NavAction()
    data object NavigateToBrabeRoLanding : NavAction()

    data class ShowAgreement(val link: String, val titleId: Int) : NavAction()

    data class NavigateToActivation(
        val sollaTraId: String,
        val pbActivityId: String,
    ) : NavAction()

    data object ShowCardSelectSheet : NavAction()
    data object NavigateBack : NavAction()
    data object NavigateToMap : NavAction()
}
