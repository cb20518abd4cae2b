/*
 * Declares the handlers the map screen calls for button, marker, zone, promo and transport taps,
 * and for camera movement.
 */
package app.map.view

import ru.altavan.base_transport.api.entity.BackgroundScreen
import ru.altavan.base_transport.api.entity.TransportType
import ru.altavan.base_zones.api.entity.ZoneType
import ru.altavan.data_zones.api.entity.GeneralZonesResponse
import ru.altavan.feature_main_screen.map.impl.presentation.entity.Projection
import ru.altavan.feature_main_screen.map.impl.presentation.entity.PromoMarker

@Suppress("TooManyFunctions")
interface MapCallbacks {
    fun onScanClick()
    fun onTutorialClick()
    fun onDismiss()
    fun onRefresh()
    fun onMarkerClick(id: String, lat: Double, lng: Double, isEmpty: Boolean)
    /**
     * Callers that leave out the last two arguments send a null speed limit and the DEFAULT
     * schedule type.
     */
    fun onZoneClick(
        zoneId: String,
        zoneType: ZoneType,
        zoneSpeedLimitValue: Long? = null,
        scheduleType: GeneralZonesResponse.ScheduleType? = GeneralZonesResponse.ScheduleType.DEFAULT
    )
    fun onSollaTraClick(sollaTraId: String)
    fun onBackClick()
    fun onCloseClick()
    fun onMapClick()
    fun onZoomPlusClick()
    /**
     * Reports the new camera centre, zoom and visible radius, and projection may be null, so
     * handlers must cope without it.
     */
    fun onCameraChanged(
        lat: Double,
        lng: Double,
        zoom: Float,
        visibleRadius: Double,
        projection: Projection?,
        isUserGestureMoved: Boolean
    )
    /**
     * Transport type and referral code are both nullable, so a selection may carry neither.
     */
    fun onTransportSelected(
        id: String,
        backgroundScreen: BackgroundScreen,
        transportType: TransportType?,
        referralCode: String?
    )
    fun onLocationClick()
    fun onMenuClick()
    fun onPromoClick(promoMarker: PromoMarker)
}
