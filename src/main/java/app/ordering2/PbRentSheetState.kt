/*
 * Holds an immutable snapshot of what a rent sheet displays; the defaults give an empty sheet in
 * the Rent view while its data loads.
 */
package app.ordering2

import ui.compose.TariffItem

data class PbRentSheetState(
    val viewState: ViewState = ViewState.Rent,
    val cost: String = "",
    val time: String = "",
    val tariffList: List<TariffItem> = emptyList(),
    val holdSum: String = "",
    val brandColor: Long? = null,
    val labelImageUrl: String? = null,
    val dataFetchingStatus: FetchStatus = FetchStatus.Loading
) {
    enum class ViewState {
        Rent,
        LifeHacks
    }

    /**
     * Defaults to Loading, so a state built without arguments reports a fetch still in progress.
     */
    enum class FetchStatus {
        Loading,
        Success,
        Failed,
    }
}
