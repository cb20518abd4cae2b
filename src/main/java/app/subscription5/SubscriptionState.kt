/*
 * A closed set of two subscription states, Serializable so instances can be stored in a Bundle.
 */
package app.subscription5

import java.io.Serializable

sealed class SubscriptionState: Serializable {
    data object SubscriptionUnfreeze: SubscriptionState()
    data object SubscriptionFreeze: SubscriptionState()
}
