/*
 * Routes each incoming DeeplinkEvent to one navigation call on the router injected for it, passing
 * the caller's FragmentManager so the target screen or sheet is shown there. The class keeps no
 * state between calls, so each event is handled on its own. Only the PaymentAdd branch uses the
 * activity argument, and only PromoCode reads a value from the event itself. SubscriptionsLanding
 * chooses between two routers at call time.
 */
package app.deeplink3

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.callbacks.FragmentManagerListener
import app.cardselect.CardSelectSheet
import app.sheet.FragmentSheetShower
import app.util3.FeatureCheck
import walletrouter.WalletRouter
import routing.PlusSubscriptionRouter
import ru.altavan.app.deeplink.domain.entity.DeeplinkEvent
import ru.altavan.base_subscriptions.api.entity.SubscriptionZalvaZoEntryPoint
import ru.altavan.data_subscription.api.entity.request.SubscriptionBuyRequestBody
import ru.altavan.feature_card_select.api.entity.CardSelectSheetArgument
import ru.altavan.feature_promocode.api.PromoArgument
import ru.altavan.feature_wallet.api.entity.WalletProcessingArgument
import premiumsubscription.PremiumSubscriptionRouter
import profile.ProfileNavigator
import promocode.nav.PromocodeNavigator
import subscription.purchase.PurchaseFlowNavigator

class DeeplinkHandler(
    private val walletRouter: WalletRouter,
    private val profileRouter: ProfileNavigator,
    private val subscriptionRouter: PurchaseFlowNavigator,
    private val pddRouter: FragmentSheetShower,
    private val promocodeRouter: PromocodeNavigator,
    private val mideMexRouter: FragmentManagerListener,
    private val plusSubscriptionRouter: PlusSubscriptionRouter,
    private val brabeRoSubscriptionRouter: PremiumSubscriptionRouter,
    private val cardSelectRouter: CardSelectSheet
) {
    private companion object {}

    /**
     * Declared suspend, so it must be called from a coroutine; each branch makes a single router
     * call and then returns.
     */
    suspend fun handle(
        deeplinkEvent: DeeplinkEvent,
        activity: FragmentActivity,
        fragmentManager: FragmentManager
    ) {
        // Events with no branch here fall into else and are dropped with no error and no
        // navigation.
        when (deeplinkEvent) {
            DeeplinkEvent.Wallet -> {
                walletRouter.showWalletOptions(fragmentManager)
            }

            DeeplinkEvent.WalletFill -> {
                walletRouter.showDefaultScreen(fragmentManager)
            }

            // The only wallet branch that passes an argument: WalletProcessingArgument.DeepLink.
            DeeplinkEvent.WalletApsProcessing -> {
                walletRouter.showWalletProcessing(
                    fragmentManager,
                    WalletProcessingArgument.DeepLink
                )
            }

            // The sheet opens with binding shown and the entry point "default"; this branch alone
            // needs the activity as well as the fragment manager.
            DeeplinkEvent.PaymentAdd -> {
                cardSelectRouter.show(
                    activity,
                    CardSelectSheetArgument(
                        showBinding = true,
                        entryPoint = "default"
                    ),
                    fragmentManager
                )
            }

            DeeplinkEvent.Profile -> {
                profileRouter.showProfileScreen(fragmentManager)
            }

            // Opens the same profile screen as Profile, but with the email change flag set.
            DeeplinkEvent.ProfileEmail -> {
                profileRouter.showProfileScreen(fragmentManager, isEmailChangeScreenRequested = true)
            }

            // No subscription type is preselected, and the purchase is tagged with the Deeplink
            // scenario.
            DeeplinkEvent.Subscriptions -> {
                subscriptionRouter.showSubscriptionTypeChoice(
                    fragmentManager = fragmentManager,
                    selectedSubscriptionType = null,
                    purchaseScenario = SubscriptionBuyRequestBody.PurchaseScenario.Deeplink
                )
            }

            DeeplinkEvent.Pdd -> {
                pddRouter.show(fragmentManager)
            }

            is DeeplinkEvent.PromoCode -> {
                // PromoCode is matched with is because it carries data; its code is wrapped in
                // PromoArgument unchanged.
                promocodeRouter.showPromocodeScreen(fragmentManager, PromoArgument(deeplinkEvent.code))
            }

            DeeplinkEvent.SubscriptionsLanding -> {
                // Checked on every event, not cached. While isServiceUnavailable() is true the
                // landing goes through brabeRoSubscriptionRouter, otherwise through
                // plusSubscriptionRouter. Both receive the same Deeplink entry point.
                if (FeatureCheck.isServiceUnavailable()) {
                    brabeRoSubscriptionRouter.showSubscriptionZalvaZo(
                        fragmentManager, SubscriptionZalvaZoEntryPoint.Deeplink)
                } else {
                    plusSubscriptionRouter.showZalvaZo(
                        fragmentManager, SubscriptionZalvaZoEntryPoint.Deeplink)
                }
            }

            DeeplinkEvent.MideMex -> {
                // Hands the fragment manager to the listener instead of opening a screen here.
                mideMexRouter.onFragmentManager(fragmentManager)
            }

            else -> Unit
        }
    }
}
