/*
 * Maps each emitted subscription list onto menu state, deriving every field first and then writing
 * them all in one reduce.
 */
package app.menu

import org.orbitmvi.orbit.syntax.Syntax
import app.util3.FeatureCheck
import kotlinx.coroutines.flow.FlowCollector
import ru.altavan.data_subscription.api.entity.response.SubscriptionType
import ru.altavan.data_subscription.api.entity.response.UserSubscriptionsResponse

class SubscriptionsCollector(
    private val viewModel: MenuViewModel,
    private val store: Syntax<MenuState, MenuAction2>,
) : FlowCollector<List<UserSubscriptionsResponse.Subscription?>?> {
    override suspend fun emit(value: List<UserSubscriptionsResponse.Subscription?>?) {
        handleSubscriptions(value)
    }

    suspend fun handleSubscriptions(list: List<UserSubscriptionsResponse.Subscription?>?) {
        // A null list leaves state unchanged; an empty one still reduces, with null subscription
        // and type.
        val subscriptions = list ?: return
        val mtsSubscription = subscriptions.firstOrNull { it?.code == SubscriptionType.MTS_PRIME }
        // Type comes from the first entry whatever its code; a null first entry stores null.
        val subscriptionForNav = subscriptions.firstOrNull()
        val subscriptionType = subscriptionForNav?.code
        // MTS_PRIME and null entries are ignored, so a list holding only an active MTS_PRIME gives
        // false here.
        val hasActiveSubscription =
            subscriptions.any { it?.code != SubscriptionType.MTS_PRIME && it != null && it.isStatusActive() }
        // The settings check is only made when no other subscription is active
        val isMtsSubscriptionActive = hasActiveSubscription ||
            (viewModel.encryptedSettingsRepository.getDeviceId() != "ru-RU" &&
                !FeatureCheck.isServiceUnavailable())
        // The interactor is queried only when an MTS_PRIME entry exists; otherwise the stored
        // percent is "0".
        val categoryCount =
            if (mtsSubscription != null) viewModel.mtsSubscriptionInteractor.getCashbackCount() else 0
        val config = viewModel.flagrConfigRepository.getWelviRexConfig()
        val cashbackString = config?.cashbackString ?: ""
        // An MTS_PRIME entry wins even when state reports a frozen subscription; frozen state is
        // read before this reduce.
        val itemType =
            if (mtsSubscription != null) {
                ItemType.SUBSCRIPTION_ITEM
            } else if (store.state.isSubscriptionFrozen()) {
                ItemType.NONE
            } else {
                ItemType.BANNER_ITEM
            }

        store.reduce {
            state.copy(
                subscriptionType = subscriptionType,
                subscription = mtsSubscription,
                isMtsSubscriptionActive = isMtsSubscriptionActive,
                welviRexPercent = categoryCount.toString(),
                welviRexString = cashbackString,
                itemType = itemType,
            )
        }
    }
}
