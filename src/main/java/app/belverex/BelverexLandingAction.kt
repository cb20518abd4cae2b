package app.belverex

/**
 * User and lifecycle events handled by BelverexLandingViewModel.onAction.
 */
internal sealed class BelverexLandingAction {
    data object OnBackClicked : BelverexLandingAction()
    data object OnButtonClicked : BelverexLandingAction()
    data object OnFetchData : BelverexLandingAction()
}
