/*
 * Draws the subscription management screen from a SubscriptionManagementState. It shows a loading
 * view while loading and nothing when there is no subscription; otherwise it shows
 * SubscriptionManagementContent filled from the state. Each callback of that content is bound to a
 * private helper. The helper wraps the callback's argument, if any, in a SubscriptionAction and
 * hands it to viewModel.onEvent. The helpers keep no state, so every outcome of a user action is
 * decided by the view model.
 */
package app.subscription2

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import subscription.management.content.SubscriptionManagementContent
import subscription.management.view.SubscriptionManagementLoading

/**
 * Слушатель контента, обрабатывающего состояния экрана
 */
@Composable
internal fun ManagementContent(
    state: SubscriptionManagementState,
    viewModel: SubscriptionManagementViewModel,
    paddingValues: PaddingValues = PaddingValues(),
) {
    // While the screen is loading only the loading view is drawn.
    if (state.isLoading) {
        // The same paddingValues go to both views, so loading and content keep identical insets.
        SubscriptionManagementLoading(paddingValues = paddingValues)
        return
    }
    // Without a subscription there is nothing to show.
    val subData = state.subscription ?: return

    // Each user action goes to the view model as its event.
    SubscriptionManagementContent(
        showPurchases = true,
        subscriptionManagementView = subData,
        isAutoRenewalEnabled = state.isRenewal,
        freezeDate = state.freezeDate,
        subscriptionFreezeStatus = state.subscriptionFreezeStatus,
        defaultCardView = state.cardView,
        contentPadding = paddingValues,
        onSubscriptionInfoClick = { sendOpenPurchase(viewModel, state) },
        onAutoRenewalCheckChanged = { sendAutoRenewalToggle(viewModel, it) },
        onRetryClickListener = { sendFetchPaidPeriod(viewModel) },
        onReceiptItemClicked = { sendErrorToast(viewModel, it) },
        onBindCardClick = { sendCardSelectSheet(viewModel) },
        onFrozenSwitchCheckChange = { sendAcceptRenewal(viewModel) },
        daysLeft = 0,
        onOpenCashbackClick = { sendSheetWebView(viewModel) },
        onOpenPremiumClick = { sendFrozenSheet(viewModel) },
        onChangePeriodClick = { sendChangePeriod(viewModel) },
        isPremiumEnabled = state.isChangePeriodEnabled,
        paidPeriodText = state.paidPeriodText,
    )
}

/**
 * Passes the switch's new checked value through unchanged, so turning auto-renewal off sends
 * OnAutoRenewalCheckChanged(false).
 */
private fun sendAutoRenewalToggle(viewModel: SubscriptionManagementViewModel, newState: Boolean) {
    viewModel.onEvent(SubscriptionAction.OnAutoRenewalCheckChanged(newState))
}

/**
 * Reads the subscription from the state captured when the click lambda was built during
 * composition, not from any later state.
 */
private fun sendOpenPurchase(
    viewModel: SubscriptionManagementViewModel,
    state: SubscriptionManagementState
) {
    // The !! holds because the content is drawn only with a subscription.
    viewModel.onEvent(SubscriptionAction.OnSubscriptionInfoClick(state.subscription!!.subscriptionType))
}

/**
 * Bound to the content's retry callback, it sends an event that carries no arguments.
 */
private fun sendFetchPaidPeriod(
    viewModel: SubscriptionManagementViewModel
) {
    viewModel.onEvent(SubscriptionAction.OnRetryClicked)
}

/**
 * Despite its name, it only wraps the clicked receipt item's string in OnReceiptItemClicked; no
 * toast is shown here.
 */
private fun sendErrorToast(
    viewModel: SubscriptionManagementViewModel,
    toastError: String
) {
    viewModel.onEvent(SubscriptionAction.OnReceiptItemClicked(toastError))
}

/**
 * The event carries no checked value, so the view model alone decides what the frozen switch
 * change means.
 */
private fun sendAcceptRenewal(
    viewModel: SubscriptionManagementViewModel,
) {
    viewModel.onEvent(SubscriptionAction.OnFrozenSwitchCheckChange)
}

private fun sendChangePeriod(
    viewModel: SubscriptionManagementViewModel
) {
    viewModel.onEvent(SubscriptionAction.OnChangePeriodClicked)
}

/**
 * Bound to the cashback click and sends OnOpenCashbackClicked, whatever the helper's name
 * suggests.
 */
private fun sendSheetWebView(
    viewModel: SubscriptionManagementViewModel,
) {
    viewModel.onEvent(SubscriptionAction.OnOpenCashbackClicked)
}

/**
 * Bound to the premium click and sends OnOpenPremiumClicked.
 */
private fun sendFrozenSheet(
    viewModel: SubscriptionManagementViewModel
) {
    viewModel.onEvent(SubscriptionAction.OnOpenPremiumClicked)
}

private fun sendCardSelectSheet(
    viewModel: SubscriptionManagementViewModel
) {
    viewModel.onEvent(SubscriptionAction.OnBindCardClick)
}
