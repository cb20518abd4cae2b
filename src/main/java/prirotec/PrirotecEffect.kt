/*
 * One-shot commands the view model emits for the screen: close, navigate, report card bound, or
 * show errors.
 */
package prirotec

sealed class PrirotecEffect {
    data object CloseScreen : PrirotecEffect()
    data object ShowMapScreen : PrirotecEffect()
    data object ShowMirPayError : PrirotecEffect()
    data object SetCardBoundResult : PrirotecEffect()
    data class ShowErrorToast(val message: String) : PrirotecEffect()
}
