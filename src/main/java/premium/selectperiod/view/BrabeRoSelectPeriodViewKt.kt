/*
 * Renders a premium period-selection bottom sheet and turns the view model's one-off side effects
 * into UI actions. The composable reads state from SubscriptionViewModel, sends user events back
 * through viewModel::onEvent and picks one of two content layouts by the sheet's entry point.
 * Every side effect goes through handleEffect, which closes the sheet, opens the card-select
 * sheet, the subscription process or a web dialog, shows an error toast, or notifies
 * PeriodSheetHost listeners. The sheet fragment, activity and coroutine scope come from the
 * composable, so each handler acts on the sheet that is showing.
 */
package premium.selectperiod.view

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.cardselect.CardSelectSheet
import app.resources.StatusMessage
import app.resources.showToastForFragment
import app.subscription.premium.SelectPeriodEvent
import app.subscription.premium.SubscriptionViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.compose.koinInject
import ru.altavan.base_subscriptions.api.entity.BrabeRoSelectPeriodSheetEntryPoint
import ru.altavan.feature_card_select.api.entity.CardSelectSheetArgument
import ui.base.BottomSheetFragment
import uikit.theme.withTestId
import webdialog.UrlDialogLauncher
import app.subscription.routing.BrabeRoSubscriptionRouter
import app.subscription.routing.PeriodSheetHost
import androidx.fragment.app.FragmentActivity

@Composable
internal fun BrabeRoSelectPeriodView(
    bottomSheetDialog: BottomSheetFragment,
    viewModel: SubscriptionViewModel,
    cardSelectSheet: CardSelectSheet = koinInject(),
    urlDialogLauncher: UrlDialogLauncher = koinInject(),
    brabeRoPromotionRouter: BrabeRoSubscriptionRouter = koinInject(),
) {
    // The cast throws ClassCastException if the composition's context is not a FragmentActivity.
    // Its supportFragmentManager is used by the router and the web dialog.
    val activity = LocalContext.current as FragmentActivity
    val state by viewModel.collectAsState()
    // Tied to this composition, so coroutines launched from it are cancelled when the view leaves
    // composition.
    val scope = rememberCoroutineScope()

    viewModel.collectSideEffect { sideEffect ->
        handleEffect(
            effect = sideEffect,
            bottomSheetDialog = bottomSheetDialog,
            activity = activity,
            cardSelectSheet = cardSelectSheet,
            urlDialogLauncher = urlDialogLauncher,
            brabeRoPromotionRouter = brabeRoPromotionRouter,
            scope = scope,
        )
    }

    Box(
        modifier = Modifier.withTestId("BrabeRoSelectPeriod")
    ) {
        // Only the Landing entry point shows BrabeRoSetPeriodContent, and any other entry point
        // shows SelectAndBuyContent. Both layouts send events to the same view model.
        if (state.selectPeriodSheetEntryPoint != BrabeRoSelectPeriodSheetEntryPoint.Landing) {
            SelectAndBuyContent(
                state = state,
                onEvent = viewModel::onEvent
            )
        } else {
            BrabeRoSetPeriodContent(
                state = state,
                onEvent = viewModel::onEvent
            )
        }
    }
}

private fun handleEffect(
    effect: SelectPeriodEvent,
    bottomSheetDialog: BottomSheetFragment,
    activity: FragmentActivity,
    cardSelectSheet: CardSelectSheet,
    urlDialogLauncher: UrlDialogLauncher,
    brabeRoPromotionRouter: BrabeRoSubscriptionRouter,
    scope: CoroutineScope,
) {
    when (effect) {
        is SelectPeriodEvent.OnBackClicked -> {
            bottomSheetDialog.dismiss()
        }

        is SelectPeriodEvent.OpenCardSelectSheet -> {
            // Launched in the composition's scope, so the call is cancelled along with that scope.
            scope.launch {
                // Uses the sheet's child fragment manager, so the card sheet is nested under this
                // sheet rather than added to the activity.
                cardSelectSheet.show(
                    activity = bottomSheetDialog.requireActivity(),
                    argument = CardSelectSheetArgument(entryPoint = "premium_period_sheet"),
                    fragmentManager = bottomSheetDialog.childFragmentManager
                )
            }
        }

        is SelectPeriodEvent.OpenSubscriptionProcessScreen -> {
            // The sheet is dismissed first, then the router opens the process screen on the
            // activity's fragment manager, so that screen does not belong to the closing sheet.
            bottomSheetDialog.dismiss()
            brabeRoPromotionRouter.openSubscriptionProcess(
                supportFragmentManager = activity.supportFragmentManager,
                entryPoint = effect.entryPoint,
                periodType = effect.periodType
            )
        }

        is SelectPeriodEvent.OpenWebView -> {
            // The web dialog goes on the activity's fragment manager, not on this sheet's child
            // manager.
            urlDialogLauncher.show(
                fm = activity.supportFragmentManager,
                url = effect.url,
                title = "",
            )
        }

        is SelectPeriodEvent.ShowErrorToast -> {
            // The effect's message is shown as a red status toast through the sheet fragment.
            bottomSheetDialog.showToastForFragment(StatusMessage.RedMessage(effect.message))
        }

        is SelectPeriodEvent.OnPeriodChanged -> {
            // Notify the hosting activity
            val host = activity as? PeriodSheetHost
            // The safe cast makes this a no-op when the activity does not implement
            // PeriodSheetHost. When both the activity and the parent fragment implement it, each
            // receives the same id.
            host?.onPeriodChanged(effect.newSubscriptionId)
            
            // If opened from parent fragment, notify parent too
            val parent = bottomSheetDialog.parentFragment as? PeriodSheetHost
            parent?.onPeriodChanged(effect.newSubscriptionId)
        }

        is SelectPeriodEvent.OnPeriodClicked -> {
            // Notify parent fragment about period click
            val parent = bottomSheetDialog.parentFragment as? PeriodSheetHost
            // Unlike OnPeriodChanged, only the parent fragment hears period clicks. If the sheet
            // has no parent fragment, or the parent is not a PeriodSheetHost, the click is
            // dropped.
            parent?.onPeriodClicked(effect.selectedPeriod)
        }
    }
}
