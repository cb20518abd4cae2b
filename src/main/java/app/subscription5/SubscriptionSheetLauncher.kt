/*
 * Presents a subscription sheet for a given state through a FragmentManager.
 */
package app.subscription5

import androidx.fragment.app.FragmentManager

interface SubscriptionSheetLauncher {

    fun show(fragmentManager: FragmentManager, type: SubscriptionState)
}
