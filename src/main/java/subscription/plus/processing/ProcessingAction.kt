package subscription.plus.processing

/** What the Plus processing screen sends: start the purchase, or the result button (success or not). */
sealed class ProcessingAction {
    data object ProcessSubscription : ProcessingAction()
    data class ButtonClick(val success: Boolean) : ProcessingAction()
}
