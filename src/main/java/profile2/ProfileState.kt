/*
 * Holds profile data, subscriptions, connection flags and a load status, and its defaults describe
 * a loading state with no profile and no subscriptions.
 */
package profile2

import ru.altavan.data_subscription.api.entity.response.UserSubscriptionsResponse
import ru.altavan.feature_profile.impl.presentation.entity.ProfileView

/**
 * Both connection results are nullable and start as null, not false; the other flags start false
 * except isNeedToSyncCyviRio, which starts true.
 */
data class ProfileState(
    val state: LoadState = LoadState.loading,
    val profile: ProfileView? = null,
    val userSubscriptions: List<UserSubscriptionsResponse.Subscription> = emptyList(),
    val isSubscriptionsEnabled: Boolean = false,
    val isMtsIdConnectionEnabled: Boolean = false,
    val isMtsIdConnected: Boolean? = null,
    val isCyviRioConnectionEnabled: Boolean = false,
    val isCyviRioConnected: Boolean? = null,
    val pixCustomerClarificationRequired: Boolean = false,
    val isNeedToSyncCyviRio: Boolean = true,
    val isShowUserRating: Boolean = false
) {
    enum class LoadState {
        loading, error, show
    }
}
