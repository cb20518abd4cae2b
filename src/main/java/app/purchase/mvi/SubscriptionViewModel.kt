package app.purchase.mvi

/**
 * Dispatches an info item click with a null-check for [deeplink].
 */
internal suspend fun SubscriptionViewModel.dispatchInfoItemClick(deeplink: String?) {
    // A null deeplink is silently dropped, so no event is emitted.
    if (deeplink != null) {
        dispatchAction(PurchaseEvent.OnInfoItemClicked(deeplink))
    }
}
