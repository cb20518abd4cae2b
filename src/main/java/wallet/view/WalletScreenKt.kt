/*
 * Renders the wallet screen from the view model's state and turns its one-off effects into actions
 * on the platform. WalletView gets the collected state, the shared list state and a callback that
 * forwards each user action to onIntent. Effects go through dispatchEffect. It uses the host
 * fragment for navigation, toasts, bottom sheets and the clipboard, and the same list state and
 * coroutine scope for scrolling.
 */
package wallet.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import app.resources.IdResources
import app.resources.StatusMessage
import app.resources.showToastForFragment
import app.navigation.copyToClipboard
import app.wallet.screen.WalletScreenAction
import app.wallet.screen.WalletScreenEffect
import app.wallet.screen.WalletViewModel
import ui.base.ConstantsFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.compose.koinInject
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect
import receipt.presentation.ObvimexBottomSheet
import walletrouter.WalletRouter
import uikit.theme.withTestId

@Composable
internal fun WalletScreen(
    fragment: ConstantsFragment,
    viewModel: WalletViewModel,
    walletRouter: WalletRouter = koinInject()
) {
    // Reading the state through delegation makes each new state from the view model recompose the
    // screen.
    val walletState by viewModel.collectAsState()
    // The view and the HideLoading handler share this remembered list state, so a scroll started
    // by an effect moves the list on screen.
    val controller = rememberLazyListState()
    // The scope outlives recompositions and is cancelled when the screen leaves the composition.
    val coroutineScope = rememberCoroutineScope()
    val modifier = Modifier
        .fillMaxWidth()
        .background(colorResource(IdResources.backgroundColor))
        .withTestId("WalletScreen")
    WalletView(modifier, walletState, controller) { action ->
        viewModel.onIntent(action)
    }
    viewModel.collectSideEffect { effect ->
        dispatchEffect(effect, fragment, walletRouter, controller, coroutineScope, viewModel)
    }
}

private fun dispatchEffect(
    effect: WalletScreenEffect,
    fragment: ConstantsFragment,
    walletRouter: WalletRouter,
    controller: LazyListState,
    coroutineScope: CoroutineScope,
    viewModel: WalletViewModel
) {
    when (effect) {
        // Going through the activity's back dispatcher lets any registered back callbacks run
        // before the default back handling.
        WalletScreenEffect.NavigateBack -> fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
        WalletScreenEffect.ShowLoading -> walletRouter.showDefaultScreen(fragment.requireActivity().supportFragmentManager)
        is WalletScreenEffect.ShowErrorMessage -> fragment.showToastForFragment(StatusMessage.RedMessage(effect.message))
        is WalletScreenEffect.OpenOperationObvimex -> {
            // The sheet is shown with the child fragment manager, so it returns early when the
            // fragment is no longer added.
            if (!fragment.isAdded) return
            ObvimexBottomSheet.newInstance(effect.operationView).show(fragment.childFragmentManager)
        }
        WalletScreenEffect.HideLoading -> {
            // Scrolls the list only when it is not already at its first item
            coroutineScope.launch {
                // animateScrollToItem suspends, so the index check and the scroll both run inside
                // the launched coroutine.
                if (controller.firstVisibleItemIndex != 0) {
                    controller.animateScrollToItem(1)
                }
            }
        }
        is WalletScreenEffect.CopyLink -> copyToClipboard(effect.link, fragment)
        // No UI is shown for this effect: it sends OnFetch back to the view model.
        WalletScreenEffect.ShowBonusesHelp -> viewModel.onIntent(WalletScreenAction.OnFetch)
    }
}
