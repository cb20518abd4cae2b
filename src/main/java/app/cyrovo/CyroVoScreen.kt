/*
 * Renders the CyroVo bottom sheet from the view model's state and carries out its one-shot
 * effects. User actions in CyroVoView go back to the view model as CyroVoEvent values through
 * onEvent. The view model answers with new state, which recomposes the view, or with a
 * CyroVoEffect, which is handled here. Routers for the survey, the goal sheet and in-app review
 * come from Koin unless the caller passes them in. The effects run against the hosting
 * bottomSheet, so the screen must be composed inside that fragment.
 */
package app.cyrovo

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity
import app.activity.ActivityAction
import app.resources.DrawableResources
import app.resources.showLottieOverlay
import resources.ResourceIds
import app.resources.StatusMessage
import resources.showToastForActivity
import goal.view.Loading
import goal.view.CyroVoView
import org.koin.compose.koinInject
import promo.goalsheet.GoalSheetNavigator
import store.collectEffects
import store.collectState
import rent.feedback.AvailableOption
import rent.feedback.OverallRating
import rent.feedback.PaymentItem
import rent.feedback.RentRating
import rent.feedback.VehicleOverallRating
import rent.router.PresentRentRateRouter

private val ratingItems = listOf(
    RentRating(
        VehicleOverallRating(key = OverallRating.OVERALL_RATING_BAD, value = "Плохой"),
        DrawableResources.ratingBad,
        listOf(
            AvailableOption("Колесо", "Колесо"),
            AvailableOption("Тормоза", "Тормоза"),
            AvailableOption("Подножка", "Подножка"),
            AvailableOption("Плохо рулится", "Плохо рулится"),
            AvailableOption("Грязный", "Грязный"),
            AvailableOption("Выключается", "Выключается"),
            AvailableOption("Староват", "Староват"),
            AvailableOption("Странные звуки", "Странные звуки"),
            AvailableOption("Нет электротяги", "Нет электротяги")
        )
    ),
    RentRating(
        VehicleOverallRating(key = OverallRating.OVERALL_RATING_BAD, value = "Нормальный"),
        DrawableResources.ratingNormal,
        listOf(
            AvailableOption("Колесо", "Колесо"),
            AvailableOption("Тормоза", "Тормоза"),
            AvailableOption("Подножка", "Подножка"),
            AvailableOption("Плохо рулится", "Плохо рулится"),
            AvailableOption("Грязный", "Грязный"),
            AvailableOption("Выключается", "Выключается")
        )
    ),
    RentRating(
        VehicleOverallRating(key = OverallRating.OVERALL_RATING_BAD, value = "Отличный"),
        DrawableResources.ratingExcellent,
        listOf()
    )
)

private val paymentItems = listOf(
    PaymentItem(ResourceIds.titleTotal, value = "isTotal", isTotal = true, isInsurance = false),
    PaymentItem(ResourceIds.titleDefault, value = "default", isTotal = false, isInsurance = false),
    PaymentItem(ResourceIds.titleDefault, value = "isInsurance", isTotal = false, isInsurance = true),
    PaymentItem(ResourceIds.titleDefault, value = "default", isTotal = false, isInsurance = false)
)

@Composable
internal fun CyroVoScreen(
    viewModel: CyroVoViewModel,
    bottomSheet: CyroVoBottomSheet,
    cyroVoRouter: PresentRentRateRouter = koinInject(),
    promoAndReferralRouter: GoalSheetNavigator = koinInject(),
    inAppReviewRouter: ActivityAction = koinInject()
) {
    // The cast throws ClassCastException if the composition's context is not a FragmentActivity,
    // so the screen cannot be hosted elsewhere.
    val activity = LocalContext.current as FragmentActivity
    // Delegated state means any new state from the view model recomposes this function and picks
    // either the loader or the full view.
    val state by viewModel.collectState()

    // While loading, only the loader is shown and none of the view's callbacks exist.
    if (state.isLoading) {
        Loading()
    } else {
        // Several parameters take state fields with different names, such as hasSubscription from
        // isSubscriptionFreezeDateReached and isWelviRex from isNotFullPaymentData. A rename on
        // either side must keep these pairs.
        CyroVoView(
            reasons = state.reasons,
            selectedReasons = state.selectedReasons,
            onReasonClickListener = { viewModel.onEvent(CyroVoEvent.OnReasonClicked(it)) },
            onSendClickListener = { viewModel.onEvent(CyroVoEvent.OnSendClicked) },
            isFreeTrip = state.isTripFree,
            ratings = state.ratings,
            overallRating = state.selectedRatingKey,
            options = state.options,
            selectedOptions = state.selectedOptions,
            comment = state.customText,
            paymentList = state.paymentList,
            totalPrice = state.unhold,
            promotion = state.promotionView,
            promoText = state.welviRex,
            hasSubscription = state.isSubscriptionFreezeDateReached,
            hasBonus = state.isMinutePackageTrip,
            subscriptionFreezeDate = state.subscriptionFreezeDate,
            isFrozen = state.shouldShowSubscriptionFreezeBanner,
            hasDiscount = state.isPaidByWelviRex,
            goals = state.goals,
            distance = state.distance,
            duration = state.duration,
            cashback = state.totalCost,
            isWelviRex = state.isNotFullPaymentData,
            transportType = state.transportType,
            isSupportEnabled = state.isShowDistance,
            onEvent = { viewModel.onEvent(it) }
        )
    }

    // Each emitted effect is handled once here, apart from state, so the toast, dialogs and
    // dismiss are not repeated on recomposition.
    viewModel.collectEffects { effect ->
        when (effect) {
            is CyroVoEffect.Finish -> {
                // The toast only appears when textResource is non-null. The resource id is
                // resolved through the bottom sheet, then shown as a green message on the
                // activity.
                effect.textResource?.let {
                    activity.showToastForActivity(StatusMessage.GreenMessage(bottomSheet.getString(it)))
                }
                // requireActivity throws if the sheet is no longer attached, so the review is
                // started before the sheet is dismissed.
                if (effect.isAppReview) {
                    inAppReviewRouter.attach(bottomSheet.requireActivity())
                }
                // Every Finish closes the sheet, whether or not a toast or review came first.
                bottomSheet.dismiss()
            }
            is CyroVoEffect.ShowComment -> {
                // The child fragment manager makes the survey belong to the bottom sheet rather
                // than to the activity.
                cyroVoRouter.openSurvey(bottomSheet.childFragmentManager, effect.surveyCauseModel)
            }
            is CyroVoEffect.ShowGoalSheet -> {
                // Like the survey, the goal sheet is shown from the bottom sheet's own child
                // fragment manager.
                promoAndReferralRouter.showGoalSheet(bottomSheet.childFragmentManager, effect.goalSheetArgument)
            }
            CyroVoEffect.ShownConfettiAnimation -> {
                // The Lottie overlay is shown over the bottom sheet itself, not over the activity.
                bottomSheet.showLottieOverlay()
            }
        }
    }
}
