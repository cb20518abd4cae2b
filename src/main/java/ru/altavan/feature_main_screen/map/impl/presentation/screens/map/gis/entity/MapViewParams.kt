/*
 * Holds one immutable snapshot of map screen state in a single data class: label and button
 * visibility flags, loading and GPS flags, the current location, bottom padding, marker lists per
 * marker type, rent and inner zones, hole outlines, the selected marker, zoom state and the
 * selected rent transport id. It has no behaviour of its own beyond what a Kotlin data class
 * generates.
 */
package ru.altavan.feature_main_screen.map.impl.presentation.screens.map.gis.entity

import marker.CityMarker
import ru.altavan.core_location.api.entity.MapCoordinates
import ru.altavan.feature_main_screen.map.api.entity.SelectedMarker
import ru.altavan.feature_main_screen.map.impl.presentation.entity.ActivityMarker
import ru.altavan.feature_main_screen.map.impl.presentation.entity.BikeMarker
import ru.altavan.feature_main_screen.map.impl.presentation.entity.EBikeMarker
import ru.altavan.feature_main_screen.map.impl.presentation.entity.InnerZone
import ru.altavan.feature_main_screen.map.impl.presentation.entity.LatLng
import ru.altavan.feature_main_screen.map.impl.presentation.entity.ParkingMarker
import ru.altavan.feature_main_screen.map.impl.presentation.entity.SollaTraMarker
import ru.altavan.feature_main_screen.map.impl.presentation.entity.PromoMarker
import ru.altavan.feature_main_screen.map.impl.presentation.entity.RentZone
import ru.altavan.feature_main_screen.map.impl.presentation.entity.ScooterMarker
import ru.altavan.feature_main_screen.map.impl.zone.domain.entity.ZoomState

/**
 * All 33 properties are val with no defaults, so each construction passes every argument and any
 * change is made through copy. Only currentLocation, zoomState and rentSelectedTransportId may be
 * null. The generated equals compares each list by its elements' own equals. warFogHoles holds a
 * list of outlines, each a list of LatLng points.
 */
data class MapViewParams(
    val isOthersLabelVisible: Boolean,
    val othersTransportsCount: Int,
    val isScanButtonVisible: Boolean,
    val isLoadingLabelVisible: Boolean,
    val isTransportLayerVisible: Boolean,
    val isNoScootersLabelVisible: Boolean,
    val isNearbyTransportsLabelVisible: Boolean,
    val currentLocation: MapCoordinates?,
    val bottomPadding: Int,
    val isLoading: Boolean,
    val isUseZonesLoading: Boolean,
    val isGpsEnabled: Boolean,
    val cityMarkers: List<CityMarker>,
    val activities: List<ActivityMarker>,
    val isFreeTransportVisible: Boolean,
    val isShowTransportButtonVisible: Boolean,
    val scooterMarkers: List<ScooterMarker>,
    val bikeMarkers: List<BikeMarker>,
    val eBikeMarkers: List<EBikeMarker>,
    val parkingMarkers:  List<ParkingMarker>,
    val selectedMarker: SelectedMarker,
    val zoomState: ZoomState?,
    val sollaTraMarkers: List<SollaTraMarker>,
    val isPbMapLayerVisible: Boolean,
    val rentZones: List<RentZone>,
    val warFogHoles: List<List<LatLng>>,
    val innerZones: List<InnerZone>,
    val rentSelectedTransportId: String?,
    val promoMarkers: List<PromoMarker>,
    val isGardeZaLabelVisibility: Boolean,
    val isPrilaBexVisibility: Boolean,
    val isGetPbBannerVisibilityEnabled: Boolean,
    val isShowMenuBadge: Boolean
)
