/*
 * Draws a notification bottom sheet from an Orbit view model: state decides the content, and
 * effects decide closing or routing. A SubscriptionFreezeView is drawn only for freeze or unfreeze
 * notification types, and any other type draws nothing. Its dismiss callback sends
 * SheetAction.Dismiss to the view model, and handleEffect turns effects into actions on the
 * hosting fragment.
 */
package notifications.sheet

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity
import app.subscription5.SubscriptionState
import notifications.NotificationsSheetViewModel
import notifications.SheetAction
import notifications.SheetEffect
import org.koin.compose.koinInject
import subscription.freeze.view.SubscriptionFreezeView
import ui.base.BottomSheetFragment
import store.collectEffects
import org.orbitmvi.orbit.compose.collectAsState
import walletrouter.WalletRouter

@Composable
fun NotificationsSheet(
    bottomSheet: BottomSheetFragment,
    viewModel: NotificationsSheetViewModel,
    walletRouter: WalletRouter = koinInject()
) {
    // The composable must be hosted in a FragmentActivity; any other context makes this cast
    // throw.
    val activity = LocalContext.current as FragmentActivity
    val state = viewModel.collectAsState().value
    viewModel.collectEffects { effect ->
        handleEffect(effect, bottomSheet, activity, walletRouter)
    }
    val notificationType = state.notificationType
    if (notificationType == SubscriptionState.SubscriptionFreeze ||
        notificationType == SubscriptionState.SubscriptionUnfreeze
    ) {
        SubscriptionFreezeView(state.notificationType) {
            viewModel.onEvent(SheetAction.Dismiss)
        }
    }
}

private fun handleEffect(
    effect: SheetEffect,
    bottomSheet: BottomSheetFragment,
    activity: FragmentActivity,
    walletRouter: WalletRouter
) = when (effect) {
    // A close effect just dismisses the hosting sheet.
    SheetEffect.Closed -> bottomSheet.dismiss()
    SheetEffect.ShowWalletScreen -> {
        // Uses the activity's fragment manager, not the sheet's, so the wallet screen is owned by
        // the activity and outlives the sheet dismissed next.
        walletRouter.showDefaultScreen(activity.supportFragmentManager)
        bottomSheet.dismiss()
    }
}
