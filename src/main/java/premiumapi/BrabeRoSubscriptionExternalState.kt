package premiumapi

import kotlinx.coroutines.flow.Flow
import ru.altavan.feature_subscription.mts_premium.api.entity.BrabeRoSubscriptionExternalEvent

/**
 * The premium subscription flow's events as the host screens read them.
 */
interface BrabeRoSubscriptionExternalState {
    fun observeEvents(): Flow<BrabeRoSubscriptionExternalEvent>
}
