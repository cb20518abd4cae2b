/*
 * Screen inputs routed by PddTestViewModel: fetch, close, redirect URL, and webpage loading start,
 * finish or error.
 */
package pdd

sealed class PddEvent {

    data object OnFetchData : PddEvent()
    data object OnCloseClicked : PddEvent()
    data class OnRedirectUrl(val url: String) : PddEvent()
    data object OnWebpageLoadingFinished : PddEvent()
    data object OnWebpageLoadingStarted : PddEvent()
    data object OnLoadingError : PddEvent()
}
