package premiumapi

import androidx.fragment.app.FragmentManager
import ru.altavan.base_subscriptions.api.entity.SubscriptionZalvaZoEntryPoint
import ru.altavan.feature_subscription.mts_premium.api.entity.BelverexLandingArgument

/**
 * Opens the premium (BrabeRo) subscription screens: its landing from an entry point, the landing
 * of one abonement, and the management screen of a bought subscription.
 */
interface BrabeRoSubscriptionRouter {
    /** The landing from an entry point, under the names the power-bank rent and minute packages screens call. */
    fun showZalvaZo(fragmentManager: FragmentManager, entryPoint: SubscriptionZalvaZoEntryPoint) =
        showSubscriptionZalvaZo(fragmentManager, entryPoint)

    fun openZalvaZo(fm: FragmentManager, entryPoint: SubscriptionZalvaZoEntryPoint) = showSubscriptionZalvaZo(fm, entryPoint)

    fun showSubscriptionZalvaZo(fragmentManager: FragmentManager, entryPoint: SubscriptionZalvaZoEntryPoint)

    fun showLanding(fragmentManager: FragmentManager, entryPoint: SubscriptionZalvaZoEntryPoint)

    fun showSubscriptionLanding(fragmentManager: FragmentManager, argument: BelverexLandingArgument)

    fun showSubscriptionManagement(fragmentManager: FragmentManager, subscriptionId: String)
}
