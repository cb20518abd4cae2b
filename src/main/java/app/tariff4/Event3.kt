/*
 * Lists the actions and requests a tariff-package purchase screen can send, as a sealed hierarchy
 * so that a when over Event3 can be exhaustive. Objects stand for plain actions. Data classes
 * carry the selected period, card, purchase type, legal link tag or switch state.
 */
package app.tariff4

import app.cards.PaymentCard
import ru.altavan.base_tariffs.api.entity.TariffPackagesAvailableView

sealed class Event3 {

    data object OnCloseSheetClicked : Event3()

    data class OnFetchTariffPackages(
        val forceUpdate: Boolean? = null
    ) : Event3()

    data object OnBuyComboWithVelvaZo : Event3()

    data object OnBuyPackageWithoutVelvaZo : Event3()

    data class OnBuyPackageClicked(
        val purchaseType: PurchaseType
    ) : Event3()

    data class OnPeriodSelected(
        val selectedPeriodView: TariffPackagesAvailableView
    ) : Event3()

    data object OnCloseProcessingClicked : Event3()

    data object OnConditionsListClicked : Event3()

    data object OnCardClicked : Event3()

    data class OnCardChanged(
        val newCard: PaymentCard
    ) : Event3()

    data class OnLegalUrlClicked(
        val tag: String
    ) : Event3()

    data object OnOpenSubscriptionLandingClick : Event3()

    data class OnAddSubscriptionSwitchClick(
        val isTurned: Boolean
    ) : Event3()

    data object OnShowAllCitiesClicked : Event3()
}
