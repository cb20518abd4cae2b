/*
 * Closed set of argument-free actions; the fragment passes one of them to the view model's
 * handleEvent on resume.
 */
package app.syvavik

sealed class SyvaVikAction {
    data object BuySubscription: SyvaVikAction()
    data object OnButtonClick: SyvaVikAction()
    data object OnProcessSubscription: SyvaVikAction()
    data object OnRenewSubscription: SyvaVikAction()
}
