/*
 * Implements SubscriptionSheetLauncher by building a SubscriptionSheetFragment for the given
 * SubscriptionState and showing it on the supplied FragmentManager through showSafely.
 */
package app.fragment.router

import androidx.fragment.app.FragmentManager
import app.subscription5.SubscriptionSheetLauncher
import app.subscription5.SubscriptionState
import subscriptionsheet.SubscriptionSheetFragment

/**
 * Shows [SubscriptionSheetFragment]
 */
class FragmentDispatcher : SubscriptionSheetLauncher {

    override fun show(
        fragmentManager: FragmentManager,
        type: SubscriptionState
    ) {
        SubscriptionSheetFragment.newInstance(type).showSafely(fragmentManager)
    }
}
