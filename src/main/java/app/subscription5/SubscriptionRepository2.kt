/*
 * Suspending access to a nullable subscription state and a shown flag.
 */
package app.subscription5

interface SubscriptionRepository2 {

    suspend fun fetchState(): SubscriptionState?

    suspend fun setShown(isShown: Boolean)
}
