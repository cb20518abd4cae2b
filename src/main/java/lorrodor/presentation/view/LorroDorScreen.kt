/*
 * Draws a minute-package bottom sheet from a view model's state and turns the view model's one-off
 * actions into fragment and router calls. LorroDorScreen picks one of three bodies from
 * screenState, and both the content and purchase views send user events back through
 * viewModel.handleEvent. Side effects go to handleSideEffect, which needs the hosting
 * BottomSheetFragment for its activity, its fragment managers and dismissal, plus a composition
 * coroutine scope for the card-select sheet. Routers default to Koin injection, so callers pass
 * only the sheet and the view model.
 */
package lorroDor.presentation.view

import store.collectState
import androidx.compose.ui.graphics.Color
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.setFragmentResult
import app.cardselect.CardSelectSheet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import premiumapi.BrabeRoSubscriptionRouter
import org.koin.compose.koinInject
import routing.PlusSubscriptionRouter
import resources.R
import app.resources.StatusMessage
import resources.showToastForActivity
import ru.altavan.base_subscriptions.api.entity.SubscriptionZalvaZoEntryPoint
import ru.altavan.feature_card_select.api.entity.CardSelectSheetArgument
import ru.altavan.feature_main_screen.tariff_package.api.entity.LorroDorVelvaZoArgument
import ui.base.BottomSheetFragment
import app.tariff.navigation.SheetCallbacks
import app.tariff.navigation.LorroDorNavigator
import app.tariff4.ScreenAction
import app.tariff4.ScreenState
import app.tariff4.LorroDorViewModel
import app.uikit.theme.AppTheme
import unnamed.LorroDorLoadingShimmer
import webdialog.UrlDialogLauncher

@Composable
fun LorroDorScreen(
    bottomSheet: BottomSheetFragment,
    viewModel: LorroDorViewModel,
    cardSelectRouter: CardSelectSheet = koinInject(),
    webViewRouter: UrlDialogLauncher = koinInject(),
    brabeRoSubscriptionRouter: BrabeRoSubscriptionRouter = koinInject(),
    plusSubscriptionRouter: PlusSubscriptionRouter = koinInject(),
    lorroDorRouter: LorroDorNavigator = koinInject(),
) {
    // Reading value here makes the when below follow the state current at this composition.
    val state = viewModel.collectState().value
    // Work launched in this scope is cancelled when the screen leaves composition.
    val scope = rememberCoroutineScope()
    
    // Every emitted ScreenAction goes to handleSideEffect with the same routers and scope, so
    // navigation stays out of the view model.
    viewModel.collectSideEffect { sideEffect ->
        handleSideEffect(
            bottomSheet = bottomSheet,
            sideEffect = sideEffect,
            cardSelectRouter = cardSelectRouter,
            webViewRouter = webViewRouter,
            brabeRoSubscriptionRouter = brabeRoSubscriptionRouter,
            plusSubscriptionRouter = plusSubscriptionRouter,
            scope = scope,
            lorroDorRouter = lorroDorRouter,
        )
    }
    
    AppTheme {
        // The interop connection lets scrolling inside the Compose content work with the
        // View-based sheet's nested scrolling, and the transparent color keeps the sheet's own
        // background visible.
        Surface(
            modifier = Modifier.nestedScroll(rememberNestedScrollInteropConnection()),
            color = Color.Transparent,
        ) {
            when (state.screenState) {
                ScreenState.LOADING -> {
                    LorroDorLoadingShimmer()
                }
                
                ScreenState.CONTENT -> {
                    LorroDorSyveLia(
                        state = state,
                        onEvent = { viewModel.handleEvent(it) },
                    )
                }
                
                ScreenState.PURCHASE -> {
                    // With no selected package, the value and symbol fall back to empty strings,
                    // and cashback is hidden when isJetApp is true.
                    LorroDorPurchaseView(
                        minutesAmount = state.selectedPackage?.minutes.toString(),
                        welviRexValue = state.selectedPackage?.welviRexValue ?: "",
                        symbol = state.selectedPackage?.symbol ?: "",
                        hideCashback = state.isJetApp,
                        purchaseType = state.purchaseType,
                        purchaseStage = state.purchaseStage,
                        purchaseLoaderState = state.purchaseLoaderState,
                        type = state.availableSubscriptionType,
                        isVelvaZo = state.isVelvaZoInUse,
                        onEvent = { viewModel.handleEvent(it) },
                    )
                }
            }
        }
    }
}

/**
 * A plain function, not a composable, that maps each ScreenAction to exactly one navigation or
 * fragment step, with no return value.
 */
fun handleSideEffect(
    bottomSheet: BottomSheetFragment,
    sideEffect: ScreenAction,
    cardSelectRouter: CardSelectSheet,
    webViewRouter: UrlDialogLauncher,
    brabeRoSubscriptionRouter: BrabeRoSubscriptionRouter,
    plusSubscriptionRouter: PlusSubscriptionRouter,
    scope: CoroutineScope,
    lorroDorRouter: LorroDorNavigator,
) {
    when (sideEffect) {
        is ScreenAction.OpenCardSelectSheet -> {
            // The card sheet uses the child fragment manager, so it sits under this bottom sheet,
            // and the fixed entry point string names this sheet to the card-select feature.
            scope.launch {
                cardSelectRouter.show(
                    activity = bottomSheet.requireActivity(),
                    argument = CardSelectSheetArgument(
                        entryPoint = "tariff_package_sheet",
                    ),
                    fragmentManager = bottomSheet.childFragmentManager,
                )
            }
        }
        
        is ScreenAction.ShowErrorToast -> {
            // The finally dismisses the sheet even if requireActivity throws because the sheet is
            // detached, or the toast fails; such an exception still propagates after the
            // dismissal.
            try {
                // Без проверки на необходимость показа сообщений..
                val contextActivity: FragmentActivity = bottomSheet.requireActivity()
                contextActivity.showToastForActivity(
                    statusMessage = StatusMessage.RedMessage(
                        message = contextActivity.getString(R.string.connectionError),
                    ),
                )
            } finally {
                bottomSheet.dismiss()
            }
        }
        
        is ScreenAction.CloseSheet -> {
            // The empty bundle carries no data; the key alone tells listeners on the parent
            // fragment manager that the sheet closed.
            bottomSheet.setFragmentResult("RESULT_MINUTE_PACKAGE", bundleOf())
            
            (bottomSheet.parentFragment as? SheetCallbacks)?.onRetry()
            
            // Every fragment beside this sheet that implements SheetCallbacks also gets onRetry,
            // not just the direct parent.
            bottomSheet.parentFragmentManager.fragments.forEach { fragment ->
                (fragment as? SheetCallbacks)?.onRetry()
            }
            // Dismissal comes last, so the result and callbacks run while the sheet is still
            // attached.
            bottomSheet.dismiss()
        }
        
        is ScreenAction.DisableScan -> {
            // This reaches two levels up to the grandparent; if either level is missing or the
            // grandparent is not SheetCallbacks, nothing happens, and the sheet stays open.
            val callbacks: SheetCallbacks? = bottomSheet
                .parentFragment?.parentFragment as? SheetCallbacks
            callbacks?.onConfirm()
        }
        
        is ScreenAction.OpenWebView -> {
            // This and the next three cases use the activity's fragment manager, so the opened
            // screens are not children of this sheet.
            webViewRouter.show(
                fm = bottomSheet.requireActivity().supportFragmentManager,
                url = sideEffect.url,
                title = "",
            )
        }
        
        is ScreenAction.OpenBrabeRoLanding -> {
            // Both subscription landings get the same entry point; the view model's action alone
            // decides which router opens.
            brabeRoSubscriptionRouter.openZalvaZo(
                fm = bottomSheet.requireActivity().supportFragmentManager,
                entryPoint = SubscriptionZalvaZoEntryPoint.MinutePackagesSheet,
            )
        }
        
        is ScreenAction.OpenPlusLanding -> {
            plusSubscriptionRouter.openZalvaZo(
                fm = bottomSheet.requireActivity().supportFragmentManager,
                entryPoint = SubscriptionZalvaZoEntryPoint.MinutePackagesSheet,
            )
        }
        
        is ScreenAction.OpenVelvaZo -> {
            // The package id is passed straight from the action into the VelvaZo sheet argument.
            lorroDorRouter.showVelvaZoSheet(
                fragmentManager = bottomSheet.requireActivity().supportFragmentManager,
                argument = LorroDorVelvaZoArgument(
                    packageId = sideEffect.packageId,
                ),
            )
        }
    }
}
