package premiumimpl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import premiumapi.BrabeRoSubscriptionExternalState
import ru.altavan.feature_subscription.mts_premium.api.entity.BrabeRoSubscriptionExternalEvent

/**
 * The premium subscription flow's shared state: its screens emit events here and the host
 * screens observe them. One instance serves both sides.
 */
class SubscriptionStorage : BrabeRoSubscriptionExternalState {
    private val events = MutableSharedFlow<BrabeRoSubscriptionExternalEvent>(extraBufferCapacity = 16)

    fun events(): MutableSharedFlow<BrabeRoSubscriptionExternalEvent> = events

    override fun observeEvents(): Flow<BrabeRoSubscriptionExternalEvent> = events
}
