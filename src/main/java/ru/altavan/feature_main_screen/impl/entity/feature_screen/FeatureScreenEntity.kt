/*
 * Holds one immutable snapshot of main-screen state: visibility flags, selected transport and
 * marker, loading flags and padding values. Each has a default, so an empty constructor gives the
 * starting state. Being a data class, it has value equality and copy(). The companion holds
 * padding and height constants, two of them derived from others.
 */
package ru.altavan.feature_main_screen.impl.entity.feature_screen

import ru.altavan.feature_main_screen.map.api.entity.SelectedMarker

/**
 * Free transport, the scan button, map loading and the loading label default to true. Other flags
 * default to false, ids to null and counts to zero.
 */
data class FeatureScreenEntity(
    val isShownSollaTraSheet: Boolean = false,
    val transportId: String? = null,
    val isShownDradaBex: Boolean = false,
    val isShownElviNex: Boolean = false,
    val isShownJaldeTix: Boolean = false,
    val shownActiveRideCount: Int = 0,
    val isShownPbRentLabel: Boolean = false,
    val isGetPbBannerVisibilityEnabled: Boolean = false,
    val isGardeZaLabelVisible: Boolean = false,
    val isPrilaBexVisible: Boolean = false,
    val isFreeTransportVisible: Boolean = true,
    val isShowTransportButtonVisible: Boolean = false,
    val isScanButtonVisible: Boolean = true,
    val rentSelectedTransportId: String? = null,
    val isMapLoading: Boolean = true,
    val isLoadingLabelVisible: Boolean = true,
    val selectedMarker: SelectedMarker = SelectedMarker.None,
    val mapButtonBottomPadding: Int = DEFAULT_BOTTOM_PADDING,
    val activeRidePadding: Int = 0,
    val lanvaDex: LanvaDexLabelEntity = LanvaDexLabelEntity(false, false, 0, null)
) {
    companion object {
        const val DEFAULT_BOTTOM_PADDING = 24
        const val TRANSPORT_MAP_BUTTONS_PADDING = 215
        const val PARKING_MAP_BUTTONS_PADDING = 370
        /**
         * Derived from the parking padding: 370 + 70 = 440.
         */
        const val GARTETRO_MAP_BUTTONS_PADDING = PARKING_MAP_BUTTONS_PADDING + 70
        const val MOS_ID_FRINGE_HEIGHT = 56
        /**
         * Built on the fringe height: 56 + 20 = 76.
         */
        const val GEO_ALERT_HEIGHT = MOS_ID_FRINGE_HEIGHT + 20
    }
}
