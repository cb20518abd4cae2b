/*
 * Lists the main screen's actions as one sealed type: Show variants carry the data needed to open
 * a sheet, most have a matching Close object with no data, and ChangeCameraPosition carries a map
 * point. Because the interface is sealed, a when over ShowAction can cover every case without an
 * else branch.
 */
package ru.altavan.feature_main_screen.impl.entity.feature_screen

import ru.altavan.base_transport.api.entity.BackgroundScreen
import ru.altavan.base_zones.api.entity.ZoneType
import ru.altavan.data_zones.api.entity.GeneralZonesResponse
import ru.altavan.feature_main_screen.nearby_sheet.api.entity.VisiblePolygon

sealed interface ShowAction {

    /**
     * Only referralCode may be null.
     */
    data class ShowTransportSheet(
        val transportId: String,
        val referralCode: String?,
        val backgroundScreen: BackgroundScreen,
    ) : ShowAction

    data object CloseTransportSheet: ShowAction

    data class ShowSollaTraSheet(val sollaTraId: String): ShowAction

    data object CloseSollaTraSheet: ShowAction

    data class ShowPrineRix(val sollaTraId: String): ShowAction

    /**
     * The id comes with a lat/lng position and an isEmpty flag.
     */
    data class ShownDradaBex(
        val id: String,
        val lat: Double,
        val lng: Double,
        val isEmpty: Boolean,

    ): ShowAction

    data object CloseDradaBex: ShowAction

    data class ShowElviNex(
        val zoneId: String,
        val zoneType: ZoneType,
        val zoneSpeedLimitValue: Long,
        val scheduleType: GeneralZonesResponse.ScheduleType,
    ): ShowAction

    data object CloseElviNex: ShowAction

    data class ShowJaldeTix(val visiblePolygon: VisiblePolygon): ShowAction

    data object CloseJaldeTix: ShowAction

    /**
     * With no payload this is a single data object, so any two instances are equal.
     */
    data object ShowActiveRideSheet: ShowAction

    data object CloseActiveRideSheet: ShowAction

    data class ChangeCameraPosition(val lat: Double, val lng: Double): ShowAction


}
