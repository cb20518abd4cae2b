package app.ui.detail

/**
 * What the order detail screen reports to its view model.
 */
sealed class DetailOrderEvent {
    data object OnInitData : DetailOrderEvent()
    data object OnCloseClicked : DetailOrderEvent()
    data object OnInsuranceClicked : DetailOrderEvent()
    data object OnTripReportClicked : DetailOrderEvent()
    data class OnPhotoClicked(val index: Int) : DetailOrderEvent()
    data class OnReceiptClicked(val index: Int) : DetailOrderEvent()
}
