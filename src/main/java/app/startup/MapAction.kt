package app.startup

import ru.altavan.base_transport.api.entity.TransportType
import ru.altavan.feature_main_screen.map.impl.presentation.entity.PromoMarker

/** What the map screen reports to the start-up view model, which logs it to analytics. */
sealed class MapAction {
    data object OnCreateMap : MapAction()

    data class OnTransportMarkerTap(val transportType: TransportType?) : MapAction()

    data class OnPromoMarkerTap(val marker: PromoMarker) : MapAction()

    data object OnScanClicked : MapAction()
}
