package prirotec

/**
 * Events the web view screen sends in; each one is mapped to a single handler in
 * PrirotecViewModel.handleEvent.
 */
sealed class PrirotecEvent {

    data object SendAppmetricaEvent : PrirotecEvent()

    data object OnCloseScreen : PrirotecEvent()

    data object OnCardBindingSuccess : PrirotecEvent()

    data object OnMirPayError : PrirotecEvent()

    data object OnBackClicked : PrirotecEvent()

    data class OnChangeLoadingStatus(val isLoading: Boolean) : PrirotecEvent()
}
