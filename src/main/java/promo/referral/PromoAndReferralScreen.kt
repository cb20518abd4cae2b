/*
 * Renders the promo and referral screen from view model state and turns each navigation side
 * effect into a screen change, bottom sheet or external activity. Data flows one way:
 * collectAsState feeds the view, the view's events go to handleEvent, and collectSideEffect
 * delivers PromoNavigation values to handleSideEffect. handleSideEffect acts through the hosting
 * fragment's fragment managers and context, and the three routers come from Koin unless a caller
 * passes them.
 */
package promo.referral

import ixlebex.presentation.PromoAction
import ixlebex.presentation.PromoAndReferralState
import ixlebex.presentation.PromoAndReferralView
import ixlebex.presentation.PromoNavigation
import ixlebex.presentation.BrabeRoViewModel
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import app.navigation.discount.DiscountPromocodeNavigator
import promocode.nav.PromocodeNavigator
import jalsazo.presentation.PromoAndReferralFragment
import promo.referral.sheet.ReferralBottomSheet
import mitenix.GoalBottomSheet
import ru.altavan.feature_discount_promocodes.api.DiscountPromocodeArgument
import ru.altavan.feature_promocode.api.PromoArgument
import ui.base.ConstantsFragment
import subscription.premium.MtsPremiumSubscriptionRouter
import org.koin.compose.koinInject
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

@Composable
internal fun PromoAndReferralScreen(
    viewModel: BrabeRoViewModel,
    fragment: PromoAndReferralFragment,
    promocodeNavigator: PromocodeNavigator = koinInject(),
    discountPromocodesNavigator: DiscountPromocodeNavigator = koinInject(),
    brabeRoSubscriptionRouter: MtsPremiumSubscriptionRouter = koinInject()
) {

    val state by viewModel.collectAsState()

    PromoAndReferralView(state = state, onEvent = {
        viewModel.handleEvent(it)
    })

    // Side effects are one-off events, separate from the state, so a navigation fires once rather
    // than being re-run on each recomposition.
    viewModel.collectSideEffect { sideEffect ->
        handleSideEffect(sideEffect, promocodeNavigator, discountPromocodesNavigator, brabeRoSubscriptionRouter, fragment)
    }
}

/**
 * Accepts any ConstantsFragment; the screen passes its PromoAndReferralFragment here.
 */
fun handleSideEffect(sideEffect: PromoNavigation,
                     promocodeRouter: PromocodeNavigator,
                     discountPromocodesRouter: DiscountPromocodeNavigator,
                     brabeRoSubscriptionRouter: MtsPremiumSubscriptionRouter,
                     fragment: ConstantsFragment
) {
    when (sideEffect) {
        PromoNavigation.Finish -> {
            // Finish pops the parent fragment manager's back stack rather than finishing the
            // activity.
            fragment.parentFragmentManager.popBackStack()
        }
        PromoNavigation.ShowPromocode -> {
            promocodeRouter.showPromocodeScreen(fragment.parentFragmentManager, PromoArgument(null))
        }
        is PromoNavigation.ShowTelegramBot -> {
            // runCatching swallows any exception from startActivity, such as no app handling the
            // URL, so a failed launch does nothing visible.
            runCatching {
                fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(sideEffect.url)))
            }
        }
        is PromoNavigation.ShowDiscountPromocodeDetails -> {
            discountPromocodesRouter.showDiscountPromocodes(
                fragment.parentFragmentManager,
                DiscountPromocodeArgument(
                    sideEffect.promodiscountPromoView,
                    DiscountPromocodeArgument.EntryPoint.Default,
                ),
            )

        }
        is PromoNavigation.OnShowReferralSheet -> {
            // Bottom sheets go to childFragmentManager so they belong to this fragment, while full
            // screens are shown through the parent manager.
            ReferralBottomSheet.newInstance(sideEffect.argument)
                .showSafely(fragment.childFragmentManager)
        }

        is PromoNavigation.OnShowGoalSheet-> {
            GoalBottomSheet.newInstance(sideEffect.argument)
                .showSafely(fragment.childFragmentManager)
        }

        is PromoNavigation.OpenUrl -> {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(sideEffect.url)
            // Launches only when some activity can handle the URL; otherwise the effect is
            // silently ignored.
            if (intent.resolveActivity(fragment.requireContext().packageManager) != null) {
                fragment.requireContext().startActivity(intent)
            }
        }
        is PromoNavigation.ShowBelverexLanding -> {
            brabeRoSubscriptionRouter.showSubscriptionLanding(
                fragment.parentFragmentManager,
                sideEffect.argument
            )
        }


    }
}
