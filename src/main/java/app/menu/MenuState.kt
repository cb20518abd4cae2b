/*
 * Holds everything the menu screen shows as one immutable value. Every field has a default, so
 * MenuState() is a valid empty starting state, and the data-class copy produces changed versions.
 */
package app.menu

import app.cards.PaymentCard
import ru.altavan.data_profile.api.entity.response.ProfileResponse
import ru.altavan.data_subscription.api.entity.response.SubscriptionType
import ru.altavan.data_subscription.api.entity.response.UserSubscriptionsResponse
import ru.altavan.feature_menu.impl.presentation.entity.AppBuildConfigModel
import ru.altavan.feature_menu.impl.presentation.entity.OrdersHistoryModel

/**
 * The nullable Booleans such as isMtsIdConnected and isCyviRioUnverified have three values, so
 * null can mean "not known yet" apart from false. defaultCard is never null and starts as an
 * EmptyCard, while cardSelected starts as null. ordersCount is nullable but starts as an empty
 * string.
 */
data class MenuState(
    val profile: ProfileResponse? = null,
    val bonuses: String = "",
    val activeSubscriptionType: SubscriptionType? = null,
    val isSubscriptionFrozen: Boolean = false,
    val isPddTestButtonShown: Boolean = false,
    val ordersHistory: OrdersHistoryModel? = null,
    val ordersCount: String? = "",
    val defaultCard: PaymentCard = PaymentCard.EmptyCard(),
    val cardSelected: PaymentCard? = null,
    val buildConfig: AppBuildConfigModel? = null,
    val mtsSubscription: UserSubscriptionsResponse.Subscription? = null,
    val isCarouselAvailable: Boolean = false,
    val welviRexBalance: String = "",
    val welviRexPercent: String = "",
    val mtsItemsState: ItemType = ItemType.NONE,
    val isMtsIdConnectEnabled: Boolean = false,
    val isMtsIdConnected: Boolean? = null,
    val isCyviRioConnectEnabled: Boolean = false,
    val isCyviRioConnected: Boolean? = null,
    val isNeedToUpdateProfile: Boolean = false,
    val isShowUserRatingBadge: Boolean = false,
    val isCyviRioUnverified: Boolean? = null,
)
