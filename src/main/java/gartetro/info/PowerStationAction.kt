/*
 * Closed set of events the power station screen hands to its view model through handleEvent, so a
 * when over them can be exhaustive.
 */
package gartetro.info

sealed class PowerStationAction {
    data object OnCloseClicked : PowerStationAction()
    data object OnInitData : PowerStationAction()
    data object OnOfferClick : PowerStationAction()
    data object OnShowMapClick : PowerStationAction()
    data object OnTimetableClick : PowerStationAction()
    data object OnCopyAddressClick : PowerStationAction()
    data object OnScanClicked : PowerStationAction()
    data object OnShowButton : PowerStationAction()
    data object OnHideButton : PowerStationAction()
    data object OnStop : PowerStationAction()

    /**
     * The only event with a payload: the index of the tapped photo.
     */
    data class OnPhotoClick(val index: Int) : PowerStationAction()
}
