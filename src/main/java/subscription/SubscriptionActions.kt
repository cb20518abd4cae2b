/*
 * Suspending contract to clear a subscription, check freeze permissions and choose the next
 * action.
 */
package subscription

interface SubscriptionActions {
    suspend fun clearSubscription()

    suspend fun isFreezeAllowed(): Boolean

    suspend fun isUnfreezeAllowed(): Boolean

    suspend fun getNextAction(): SubscriptionAction
}
