/*
 * Turns one websocket activity into a map marker, copying its identifiers and transport type, and
 * resolves the charge display through the transport repository.
 */
package mapper

import app.transport.TransportRepository
import ru.altavan.base_websocket.api.entity.WebsocketActivity
import ru.altavan.feature_main_screen.map.impl.presentation.entity.ActivityMarker
import java.math.BigDecimal

class ActivityMarkerMapper(
    private val transportInteractor: TransportRepository
) {
    /**
     * The charge is scaled by 100 in BigDecimal: valueOf(0.29) times 100 gives exactly 29, where
     * double math gives 28.999… and truncates to 28. A missing charge becomes 0, while a missing
     * location leaves lat and lng null.
     */
    fun toActivityMarker(activity: WebsocketActivity) = ActivityMarker(
        activityId = activity.activityId,
        transportIdentifier = activity.transportIdentifier,
        displayedIdentifier = activity.displayedIdentifier,
        lat = activity.location?.lat,
        lng = activity.location?.lng,
        transportType = activity.transportType,
        charge = transportInteractor.getBatteryInfo(
            BigDecimal.valueOf(activity.charge?.batteryPercent ?: 0.0).multiply(BigDecimal(100)).toInt()
        )
    )
}
