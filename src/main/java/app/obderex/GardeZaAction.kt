/*
 * Events that the sheet and its web page send to the presenter through onEvent.
 */
package app.obderex

internal sealed class GardeZaAction {
    data object OnCloseClicked : GardeZaAction()
    data class OnLoadingError(val message: String?) : GardeZaAction()
    data class OnShareClicked(val image: String) : GardeZaAction()
    data class OpenUrl(val url: String) : GardeZaAction()
}
