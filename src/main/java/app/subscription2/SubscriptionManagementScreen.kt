/*
 * Builds the subscription management screen and carries out the one-off actions its view model
 * emits. The composable shows the view model's state and passes every emitted
 * SubscriptionManagementAction to handleSideEffect, along with routers injected through Koin and a
 * composition-bound coroutine scope. handleSideEffect either opens a screen or sheet through a
 * router or fragment manager, or turns the action into a SubscriptionAction event sent back to the
 * view model. The frozen sheet's outcome returns through a fragment result listener and
 * onFrozenSheetResult, which again ends in a view model event.
 */
package app.subscription2

import app.subscription2.SubscriptionAction
import android.os.Bundle
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.setFragmentResultListener
import app.cardselect.CardSelectSheet
import resources.ResourceIds
import app.resources.StatusMessage
import app.resources.showToastMessage
import app.uikit.theme.AppTheme
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.systemBarsPadding
import frozen.bottomsheet.FrozenBottomSheet
import premium.MtsPremiumSubscriptionRouter
import subscription.purchase.PurchaseFlowNavigator
import androidx.fragment.app.Fragment
import ui.compose.SystemBarsConfiguration
import uikit.theme.withTestId
import webdialog.UrlDialogLauncher
import ru.altavan.base_subscriptions.api.entity.BrabeRoSelectPeriodSheetEntryPoint
import ru.altavan.feature_card_select.api.entity.CardSelectSheetArgument
import ru.altavan.feature_subscription.mts_premium.api.entity.DraneMexEntryData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.compose.koinInject

@Composable
internal fun SubscriptionManagementScreen(
    fragment: Fragment,
    viewModel: SubscriptionManagementViewModel,
    webViewRouter: UrlDialogLauncher = koinInject(),
    subscriptionRouter: PurchaseFlowNavigator = koinInject(),
    cardSelectRouter: CardSelectSheet = koinInject(),
    brabeRoSubscriptionRouter: MtsPremiumSubscriptionRouter = koinInject()
) {
    val state = viewModel.collectAsState().value
    // Requires the hosting context to be a FragmentActivity; any other context makes this cast
    // throw a ClassCastException.
    val currentActivity = LocalContext.current as FragmentActivity

    // Scope tied to this composition; coroutines launched from it, such as the card sheet call,
    // are cancelled once the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()

    val onAddServicePaymentSideEffect: (SubscriptionManagementAction) -> Unit =
        { sideEffect ->
            handleSideEffect(
                sideEffect = sideEffect,
                activity = currentActivity,
                fragment = fragment,
                subscriptionRouter = subscriptionRouter,
                webViewRouter = webViewRouter,
                cardSelectRouter = cardSelectRouter,
                brabeRoSubscriptionRouter = brabeRoSubscriptionRouter,
                viewModel = viewModel,
                scope = coroutineScope
            )
        }

    // Each side effect the view model emits is routed through the lambda above, so
    // handleSideEffect sees the routers and scope captured in this composition.
    viewModel.collectSideEffect(onAddServicePaymentSideEffect)

    AppTheme {
        Scaffold(
            modifier = Modifier.systemBarsPadding().imePadding()
                .withTestId("SubscriptionManagementScreen"),
            topBar = {
                CloseButtonContent(
                    viewModel = viewModel
                ).drawContent()
            },
            content = {
                ManagementContent(state, viewModel)
            }
        )
    }
    SystemBarsConfiguration()
}

/**
 * Navigation actions are performed here directly, while OnAcceptRenewal, OnCancelRenewal,
 * OnFreezeUpdate, OnInitSubscriptionManagement and FetchPaidPremiumPeriod are mapped one-to-one
 * onto SubscriptionAction events and fed back into the same view model.
 */
internal fun handleSideEffect(
    sideEffect: SubscriptionManagementAction,
    activity: FragmentActivity,
    fragment: Fragment,
    webViewRouter: UrlDialogLauncher,
    subscriptionRouter: PurchaseFlowNavigator,
    cardSelectRouter: CardSelectSheet,
    brabeRoSubscriptionRouter: MtsPremiumSubscriptionRouter,
    viewModel: SubscriptionManagementViewModel,
    scope: CoroutineScope,
) {
    when (sideEffect) {
        is SubscriptionManagementAction.OpenReceipt -> {
            // A null receipt is ignored; otherwise it opens in a web dialog on the activity's
            // fragment manager with the localized receipt title.
            sideEffect.receipt?.let { receipt ->
                webViewRouter.show(
                    activity.supportFragmentManager,
                    receipt,
                    activity.getString(ResourceIds.receiptTitle)
                )
            }
        }

        is SubscriptionManagementAction.OpenSubscriptionPurchaseScreen -> {
            sideEffect.type?.let {
                subscriptionRouter.showSubscriptionTypeChoice(
                    activity.supportFragmentManager,
                    it.type,
                    null
                )
            }
        }

        is SubscriptionManagementAction.ShowCardSelectSheet -> {
            // The call runs in the composition-bound scope and is cancelled with it; the sheet is
            // attached to the fragment's child fragment manager.
            scope.launch {
                cardSelectRouter.show(
                    activity = fragment.requireActivity(),
                    argument = CardSelectSheetArgument(
                        entryPoint = "subscription_management"
                    ),
                    fragmentManager = fragment.childFragmentManager
                )
            }
        }

        is SubscriptionManagementAction.ShowFrozenBottomSheet -> {
            // The listener is registered before the sheet is shown so the result is caught;
            // registering again under the same key replaces the earlier listener rather than
            // adding a second one.
            fragment.setFragmentResultListener("FROZEN_SHEET_RESULT_KEY") { _, bundle ->
                onFrozenSheetResult(
                    bundle = bundle,
                    viewModel = viewModel
                )
            }
            FrozenBottomSheet().showSafely(fragment.parentFragmentManager)
        }

        SubscriptionManagementAction.Finish -> {
            activity.supportFragmentManager.popBackStack()
        }

        is SubscriptionManagementAction.OnAcceptRenewal -> {
            // Round trip: the view model emitted this as a side effect, and the screen sends it
            // straight back as the matching event.
            viewModel.onEvent(
                SubscriptionAction.OnAcceptRenewal
            )
        }

        is SubscriptionManagementAction.OnCancelRenewal -> {
            viewModel.onEvent(
                SubscriptionAction.OnCancelRenewal
            )
        }

        is SubscriptionManagementAction.OnFreezeUpdate -> {
            viewModel.onEvent(
                SubscriptionAction.OnFreezeUpdate
            )
        }

        is SubscriptionManagementAction.OnInitSubscriptionManagement -> {
            viewModel.onEvent(
                SubscriptionAction.OnInitSubscriptionManagement
            )
        }

        is SubscriptionManagementAction.ShowSheetWebView -> {
            webViewRouter.show(
                fm = activity.supportFragmentManager,
                url = sideEffect.link,
                title = ""
            )
        }

        SubscriptionManagementAction.FetchPaidPremiumPeriod -> {
            viewModel.onEvent(
                SubscriptionAction.OnFetchPaidPremiumPeriod
            )
        }

        is SubscriptionManagementAction.ShowChangePeriodSheet -> {
            // Goes on the fragment's child fragment manager, as the card sheet does, with no
            // result key and a SubscriptionManagement entry point whose two arguments are null.
            brabeRoSubscriptionRouter.showChangePeriodSheet(
                fragmentManager = fragment.childFragmentManager,
                screenResultKey = null,
                entryPoint = BrabeRoSelectPeriodSheetEntryPoint.SubscriptionManagement(null, null)
            )
        }

        is SubscriptionManagementAction.ShowErrorToast -> {
            fragment.showToastMessage(
                statusMessage = StatusMessage.RedMessage(
                    message = sideEffect.message
                )
            )
        }

        is SubscriptionManagementAction.OnOpenFreezeScreen -> {
            // Unlike the period sheet, the freeze screen is opened on the activity's fragment
            // manager, keyed by the action's entry state and subscription id.
            activity.supportFragmentManager.also {
                brabeRoSubscriptionRouter.openFreezeScreen(
                    fragmentManager = it,
                    entryData = DraneMexEntryData(
                        state = sideEffect.entryState,
                        subscriptionId = sideEffect.subscriptionId
                    )
                )
            }
        }
    }
}

private fun onFrozenSheetResult(
    bundle: Bundle,
    viewModel: SubscriptionManagementViewModel,
) {
    // Bundle.getBoolean returns false when the key is missing, so a result without this flag is
    // treated as auto renewal turned off.
    val isAutoRenewalEnabled = bundle.getBoolean("FROZEN_AUTO_RENEWAL_RESULT")
    viewModel.onEvent(SubscriptionAction.OnAutoRenewalCheckChanged(isAutoRenewalEnabled))
}
