/*
 * Clicks the user makes on the payment screen: close, back and retry.
 */
package bonus.payment

sealed class ViewAction {
    object CloseClick : ViewAction()
    object BackClick : ViewAction()
    object RetryClick : ViewAction()
}
