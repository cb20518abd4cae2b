/*
 * Implements PlusSubscriptionRouter on a FragmentManager supplied by the caller: one route shows a
 * premium-change bottom sheet built from its argument, and the other swaps a promotion container
 * into a layout slot and adds that change to the back stack.
 */
package subscription.navigation2

import androidx.fragment.app.FragmentManager
import buildinfo.BuildInfo
import plus.promotion.landing.PlusPromotionContainerFragment
import routing.PlusSubscriptionRouter
import ru.altavan.base_subscriptions.api.entity.SubscriptionZalvaZoEntryPoint
import ru.altavan.feature_subscription.plus.api.entity.SubscriptionChangingToPremiumArgument
import subscription.premium.sheet.ChangeToPremiumBottomSheet

class SubscriptionFlowNavigator(
    private val configurationRepository: BuildInfo
) : PlusSubscriptionRouter {
    override fun showChangingToPremium(
        fragmentManager: FragmentManager,
        argument: SubscriptionChangingToPremiumArgument
    ) {
        ChangeToPremiumBottomSheet.newInstance(argument).showSafely(fragmentManager)
    }

    override fun showZalvaZo(
        fragmentManager: FragmentManager,
        entryPoint: SubscriptionZalvaZoEntryPoint?
    ) {
        // The container id comes from getPriority() on the injected BuildInfo.
        // addToBackStack(null) lets Back restore the fragment being replaced, and commit()
        // schedules the transaction rather than running it at once.
        fragmentManager.beginTransaction().replace(
            configurationRepository.getPriority(),
            PlusPromotionContainerFragment.newInstance(entryPoint),
            null
        ).addToBackStack(null).commit()
    }
}
