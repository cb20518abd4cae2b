/*
 * Events handled by ZalvaZoViewModel.handleEvent, which the processing fragment sends
 * OnProcessSubscription to on each resume.
 */
package app.subscription.promotion

sealed class PromotionEvent {
    data object OnProcessSubscription : PromotionEvent()

    data class OnButtonClick(val isSuccess: Boolean) : PromotionEvent()
}
