package app.tariff4

import app.cards.PaymentCard
import ru.altavan.base_tariffs.api.entity.TariffPackagesAvailableView
import ru.altavan.data_subscription.api.entity.response.SubscriptionType

/**
 * Immutable screen state; every field has a default, so LorroDorState() is a valid initial
 * content state with no packages, no selection and the empty card. availableCitiesList is nullable
 * yet defaults to an empty list, so null and empty are distinct values here. The add-subscription
 * discount switch starts on, and the purchase loader starts in Loading.
 */
data class LorroDorState(
    val screenState: ScreenState = ScreenState.CONTENT,
    val packages: List<TariffPackagesAvailableView> = emptyList(),
    val isJetApp: Boolean = false,
    val defaultCard: PaymentCard = PaymentCard.EmptyCard(),
    val selectedPackage: TariffPackagesAvailableView? = null,
    val currentCityId: String? = null,
    val availableCitiesList: List<String>? = emptyList(),
    val descriptionCitiesText: String = "",
    val showAllCities: Boolean = false,
    val isConditionsListExpanded: Boolean = false,
    val userSubscriptionType: SubscriptionType? = null,
    val availableSubscriptionType: SubscriptionType? = null,
    val brabeRoLegalLink: String = "",
    val welviRexLegalLink: String = "",
    val showDiscount: Boolean = false,
    val isAddSubscriptionDiscountSwitchOn: Boolean = true,
    val availableSubscriptionPrice: String = "",
    val presaleSubscriptionVisible: Boolean = false,
    val purchaseType: PurchaseType = PurchaseType.MinutesPackage,
    val purchaseStage: ProductType = ProductType.Subscription,
    val purchaseLoaderState: LoadState = LoadState.Loading,
    val availableSubscriptionId: String = "",
    val isVelvaZoInUse: Boolean = false,
    val discountPrice: String = "",
    val isTrialAvailable: Boolean = false,
)
