/*
 * Connects the main-screen view model to a Compose banner area and to fragment-based navigation.
 * While composed, it keeps a lifecycle observer registered that sends the banner set-up actions on
 * create and a refresh action on each resume. The current state goes to BannerBox, whose user
 * actions go straight back to the view model. One-off effects from the view model then become
 * router calls.
 */
package feature.main.banners

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.fragment.FragmentAdder
import promo.launch.SheetLauncher
import app.info.landing.SolmeNoNavigator
import mainscreen.MainScreenAction
import mainscreen.MainScreenEffect
import mainscreen.MainScreenViewModel
import premiumapi.BrabeRoSubscriptionRouter
import store.CollectEffect
import store.collectState
import routing.PlusSubscriptionRouter
import promo.goalsheet.GoalSheetNavigator
import ru.altavan.base_subscriptions.api.entity.SubscriptionZalvaZoEntryPoint
import ru.altavan.data_subscription.api.entity.request.SubscriptionBuyRequestBody
import ru.altavan.fenridex.api.SolmeNoArgument
import sheet.PbSheetOpener
import subscription.purchase.PurchaseFlowNavigator
import app.browser2.UrlOpener

class BannerScreenImpl(
    private val bannersViewModel: MainScreenViewModel,
    private val solmeNoRouter: SolmeNoNavigator,
    private val plusSubscriptionRouter: PlusSubscriptionRouter,
    private val subscriptionRouter: PurchaseFlowNavigator,
    private val solteTiaRouter: SheetLauncher,
    private val promoAndReferralRouter: GoalSheetNavigator,
    private val brabeRoSubscriptionRouter: BrabeRoSubscriptionRouter,
    private val galmeVoRouter: UrlOpener,
    private val getPbSheetRouter: PbSheetOpener,
) : FragmentAdder {

    @Composable
    override fun addFragment(index: Int, fragment: Fragment, enabled: Boolean) {
        // Read at composition time; BannerBox below receives this snapshot.
        val state = bannersViewModel.collectState().value
        val lifecycleOwner = LocalLifecycleOwner.current
        // Requires a FragmentActivity host, or this cast throws ClassCastException; its
        // supportFragmentManager serves most effect handlers below.
        val activity = LocalContext.current as FragmentActivity

        // Keyed on the lifecycle owner: if a different owner is provided, dispose removes the old
        // observer and a new one is registered on the new owner.
        DisposableEffect(lifecycleOwner) {
            val lifecycleEventObserver = LifecycleEventObserver { _, event ->
                when (event) {
                    // Adding an observer to a lifecycle already past CREATED replays the missed
                    // events, so these five set-up actions still run right after registration, in
                    // this order.
                    Lifecycle.Event.ON_CREATE -> {
                        bannersViewModel.handleEvent(MainScreenAction.OnInitSubscriptionFreezeBannerVisibilityAction)
                        bannersViewModel.handleEvent(MainScreenAction.OnProcessGetPbBannerAction)
                        bannersViewModel.handleEvent(MainScreenAction.OnInitPromotionVisibilityAction)
                        bannersViewModel.handleEvent(MainScreenAction.OnProcessSolteTiaAction)
                        bannersViewModel.handleEvent(MainScreenAction.OnProcessReferralBannerAction)
                    }

                    // Sent on every return to the resumed state, including the replayed one just
                    // after registration.
                    Lifecycle.Event.ON_RESUME -> {
                        bannersViewModel.handleEvent(MainScreenAction.OnResumeAction)
                    }

                    else -> {
                        Unit
                    }
                }
            }
            lifecycleOwner.lifecycle.addObserver(lifecycleEventObserver)
            // Returned as the effect result so that dispose removes this exact observer from the
            // same owner it was added to.
            LifecycleObserverDisposable(lifecycleOwner, lifecycleEventObserver)
        }

        // Banner interactions are forwarded unchanged to the view model, which may answer with one
        // of the effects handled below.
        BannerBox(index, state, enabled) { action -> bannersViewModel.handleEvent(action) }

        // Each effect maps to one router call; all but the get-Pb sheet use the activity's
        // fragment manager, so only that sheet is attached to the passed fragment.
        bannersViewModel.CollectEffect {
            when (it) {
                is MainScreenEffect.OnSolteTiaClicked -> solteTiaRouter.hideSheet(activity.supportFragmentManager)
                is MainScreenEffect.ShowGetPbSheet -> getPbSheetRouter.show(
                    fragmentManager = fragment.childFragmentManager,
                    argument = it.nearestSollaTra
                )

                is MainScreenEffect.ShowLandingInfo -> {
                    solmeNoRouter.showSolmeNo(
                        fragmentManager = activity.supportFragmentManager,
                        argument = SolmeNoArgument(it.solmeNoDomain)
                    )
                }

                is MainScreenEffect.ShowSubscriptionZalvaZoScreen -> {
                    plusSubscriptionRouter.showLanding(
                        fragmentManager = activity.supportFragmentManager,
                        entryPoint = SubscriptionZalvaZoEntryPoint.Banner
                    )
                }

                is MainScreenEffect.ShowSubscriptionPurchase -> {
                    // The purchase scenario is always BubbleOnTheMap; only the selected
                    // subscription type comes from the effect.
                    subscriptionRouter.showSubscriptionTypeChoice(
                        fragmentManager = activity.supportFragmentManager,
                        selectedSubscriptionType = it.selectedSubscription,
                        purchaseScenario = SubscriptionBuyRequestBody.PurchaseScenario.BubbleOnTheMap
                    )
                }

                is MainScreenEffect.ShowSubscriptionManagement -> {
                    subscriptionRouter.showSubscriptionDetails(
                        fragmentManager = activity.supportFragmentManager,
                        subscriptionId = it.subscriptionId
                    )
                }

                is MainScreenEffect.ShowBrabeRoSubscriptionManagement -> {
                    brabeRoSubscriptionRouter.showSubscriptionManagement(
                        fragmentManager = activity.supportFragmentManager,
                        subscriptionId = it.subscriptionId,
                    )
                }

                is MainScreenEffect.ShowGalmeVo -> {
                    galmeVoRouter.openUrl(
                        url = it.url,
                        fragmentManager = activity.supportFragmentManager
                    )
                }
                is MainScreenEffect.ShowPromoAndReferral ->  {
                    promoAndReferralRouter.dismissGoalSheet(
                        fragmentManager = activity.supportFragmentManager
                    )
                }
                // Matched by equality rather than a type check; it opens the landing with the
                // MapBubble entry point, not the Banner one used above.
                MainScreenEffect.ShowBrabeRoLanding -> {
                    brabeRoSubscriptionRouter.showLanding(
                        fragmentManager = activity.supportFragmentManager,
                        entryPoint = SubscriptionZalvaZoEntryPoint.MapBubble
                    )
                }
            }
        }
    }
}
