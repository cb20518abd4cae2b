/*
 * Renders the subscription management screen from the view model's state and turns its one-off
 * effects into navigation, sheets and toasts. Each state read either shows a loading view or fills
 * SubscriptionContent, whose click callbacks only send a ScreenEvent back to the view model. The
 * view model answers with ScreenEffect values, which collectSideEffect hands to handleSideEffect
 * together with the injected routers, the host fragment and a composition-bound coroutine scope.
 * System bar colours are set on every composition, whatever the state.
 */
package subscription.management.screen

import androidx.compose.ui.graphics.Color
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity
import ui.base.ConstantsFragment
import app.cardselect.CardSelectSheet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import feature.subscription.management.ScreenEffect
import feature.subscription.management.ScreenEvent
import feature.subscription.management.SubscriptionManagementViewModel
import org.koin.compose.koinInject
import premium.MtsPremiumSubscriptionRouter
import resources.ResourceIds
import app.resources.StatusMessage
import app.resources.showToastForFragment
import ru.altavan.feature_card_select.api.entity.CardSelectSheetArgument
import ru.altavan.feature_subscription.mts_premium.api.entity.DraneMexEntryData
import ui.compose.SystemBarsConfiguration
import app.uikit.theme.AppTheme
import uikit.theme.AppTheme as ThemeColors
import webdialog.UrlDialogLauncher

@Composable
public fun SubscriptionManagementScreen(
    fragment: ConstantsFragment,
    viewModel: SubscriptionManagementViewModel,
    webViewRouter: UrlDialogLauncher = koinInject(),
    cardSelectRouter: CardSelectSheet = koinInject(),
    brabeRoSubscriptionRouter: MtsPremiumSubscriptionRouter = koinInject(),
) {
    // The state is read again on each recomposition, so any new state redraws the branch below.
    val state = viewModel.collectAsState().value
    // The cast throws if the composable is hosted outside a FragmentActivity, because the
    // activity's fragment manager is needed for several effects.
    val activity = LocalContext.current as FragmentActivity
    // The scope belongs to this composition, so work launched from an effect is cancelled once the
    // screen leaves composition.
    val scope = rememberCoroutineScope()
    viewModel.collectSideEffect { sideEffect ->
        handleSideEffect(
            sideEffect,
            activity,
            fragment,
            webViewRouter,
            cardSelectRouter,
            brabeRoSubscriptionRouter,
            scope,
        )
    }
    // When not loading and subscriptionView is null, the return below leaves this block empty,
    // while the system bar setup after it still runs.
    AppTheme {
        if (state.isLoading) {
            BrabeRoSubscriptionManagementLoadingView()
        } else {
            // Nothing is drawn until the subscription itself is known
            val subscriptionView = state.subscriptionView ?: return@AppTheme
            val cashbackBalance = state.cashbackBalance
            val cardView = state.cardView
            val whatElseItems = state.whatElseItems
            val benefitsItems = state.benefitsItems
            val isChangePeriodEnabled = state.isChangePeriodEnabled
            val paidPeriodText = state.paidPeriodText
            // Arguments are positional, so the order of the values and of the eleven callbacks
            // must match SubscriptionContent's parameter order exactly; each callback sends
            // exactly one event.
            SubscriptionContent(
                subscriptionView,
                cashbackBalance,
                cardView,
                whatElseItems,
                benefitsItems,
                isChangePeriodEnabled,
                paidPeriodText,
                { viewModel.handleEvent(ScreenEvent.CancelSubscriptionClicked) },
                { viewModel.handleEvent(ScreenEvent.CloseScreenClicked) },
                { viewModel.handleEvent(ScreenEvent.PartnersDiscountsClicked) },
                { viewModel.handleEvent(ScreenEvent.BindCardClicked) },
                { viewModel.handleEvent(ScreenEvent.OpenCashbackClicked) },
                { viewModel.handleEvent(ScreenEvent.RenewBottomButtonClicked) },
                { viewModel.handleEvent(ScreenEvent.ShowReceiptsClicked) },
                { viewModel.handleEvent(ScreenEvent.ShowSubscriptionRulesClicked) },
                { viewModel.handleEvent(ScreenEvent.ShowCashbackRulesClicked) },
                { viewModel.handleEvent(ScreenEvent.PeriodClicked) },
                { viewModel.handleEvent(ScreenEvent.RenewClicked) },
            )
        }
    }
    // Placed outside AppTheme, so it applies in the loading and empty cases too.
    SystemBarsConfiguration(
        statusBarColor = Color.Transparent,
        navigationBarColor = ThemeColors.colors.background.primary,
        statusBarDark = false,
    )
}

/**
 * Maps each ScreenEffect to one UI action; only the card sheet runs inside the coroutine scope,
 * and every other branch acts at once on the calling thread.
 */
public fun handleSideEffect(
    sideEffect: ScreenEffect,
    activity: FragmentActivity,
    fragment: ConstantsFragment,
    webViewRouter: UrlDialogLauncher,
    cardSelectRouter: CardSelectSheet,
    brabeRoSubscriptionRouter: MtsPremiumSubscriptionRouter,
    scope: CoroutineScope,
) {
    when (sideEffect) {
        is ScreenEffect.ShowCardSelectSheet -> {
            scope.launch {
                // requireActivity throws if the fragment is no longer attached when the coroutine
                // runs.
                val fragmentActivity = fragment.requireActivity()
                val childFragmentManager = fragment.childFragmentManager
                val argument = CardSelectSheetArgument(entryPoint = "subscription_management")
                cardSelectRouter.show(fragmentActivity, argument, childFragmentManager)
            }
        }
        is ScreenEffect.ShowErrorToast -> {
            // Shows the text carried by the effect, while the connection error branch below uses
            // the shared default error string resource instead.
            showToastForFragment(fragment, StatusMessage.RedMessage(sideEffect.message))
        }
        is ScreenEffect.ShowConnectionErrorToast -> {
            val message = activity.getString(ResourceIds.defaultError)
            showToastForFragment(fragment, StatusMessage.RedMessage(message))
        }
        is ScreenEffect.ShowWebView -> {
            webViewRouter.show(activity.supportFragmentManager, sideEffect.link, "")
        }
        is ScreenEffect.OnCloseScreenClicked -> {
            // Pops the activity-level back stack, not the fragment's child stack.
            activity.supportFragmentManager.popBackStack()
        }
        is ScreenEffect.OnOpenFreezeScreen -> {
            val supportFragmentManager = activity.supportFragmentManager
            val text = sideEffect.subscriptionId
            val state = sideEffect.entryState
            // DraneMexEntryData takes the entry state first and the subscription id second.
            brabeRoSubscriptionRouter.showFreezeEntry(supportFragmentManager, DraneMexEntryData(state, text))
        }
        is ScreenEffect.ShowChangePeriodSheet -> {
            // The period sheet is shown in the fragment's child manager, unlike the freeze and
            // receipt screens, which use the activity's manager.
            brabeRoSubscriptionRouter.showSheet(fragment.childFragmentManager, null, sideEffect.selectPeriodSheetEntryPoint)
        }
        is ScreenEffect.ShowReceiptScreen -> {
            brabeRoSubscriptionRouter.showScreen(activity.supportFragmentManager, sideEffect.subscriptionId)
        }
    }
}
