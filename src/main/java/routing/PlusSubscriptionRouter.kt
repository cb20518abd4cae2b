package routing

import androidx.fragment.app.FragmentManager
import ru.altavan.base_subscriptions.api.entity.SubscriptionZalvaZoEntryPoint
import ru.altavan.feature_subscription.plus.api.entity.SubscriptionChangingToPremiumArgument

/**
 * Opens the Plus subscription screens; SubscriptionFlowNavigator implements it.
 */
interface PlusSubscriptionRouter {
    /** The same landing as showZalvaZo, under the name the minute packages sheet calls. */
    fun openZalvaZo(fm: FragmentManager, entryPoint: SubscriptionZalvaZoEntryPoint?) = showZalvaZo(fm, entryPoint)

    fun showChangingToPremium(
        fragmentManager: FragmentManager,
        argument: SubscriptionChangingToPremiumArgument
    )

    fun showZalvaZo(fragmentManager: FragmentManager, entryPoint: SubscriptionZalvaZoEntryPoint?)

    /** The banner's name for opening the same landing. */
    fun showLanding(fragmentManager: FragmentManager, entryPoint: SubscriptionZalvaZoEntryPoint?) =
        showZalvaZo(fragmentManager, entryPoint)
}
