/*
 * User actions the sheet's view sends to the view model through handleEvent.
 */
package telsatia.presentation

sealed class TelsaTiaEvent {

    data object OnCloseClick : TelsaTiaEvent()

    data object OnShowNearestClick : TelsaTiaEvent()

    data object OnGotItClick : TelsaTiaEvent()
}
