package ru.altavan.core_flagr.api.entity

/**
 * Builds a fixed MapZoomConfig with the same shape as the remote one, with both passport and
 * booking maps empty. Each ZoomEntity is a min..max zoom range, and neighbouring stages share
 * their boundary value: city 4..7, district 7..9, streets 9..11, then markers from 11. Bikes,
 * empty parkings and powerstations go cluster 11..13, simple marker 13..16 (13..14 in the return
 * and without-rent configs) and detailed marker 16..21 (14..21 there). So in those two modes
 * detailed markers appear two zoom levels earlier. The unlocked transports cluster range runs
 * 11..22 and overlaps its marker ranges, where every other cluster range stops at 13. For all
 * three zone kinds, hiding is postponed from zoom 13 and showing from zoom 11. Fog covers 11..21
 * in every mode. Values that differ between the three modes are the only reason to keep them as
 * separate copies. The powerstation cluster radius is 15 everywhere.
 */
fun mockMapZoomConfig(): MapZoomConfig = MapZoomConfig(
    passportZoomConfig = mapOf(),
    bookingZoomConfig = mapOf(),
    unlockedZoomConfig = ZoomConfig(
        citiesZoom = Cities(
            city = ZoomEntity(min = 4, max = 7),
            district = ZoomEntity(min = 7, max = 9),
            streets = ZoomEntity(min = 9, max = 11),
        ),
        fogZoom = Fog(ZoomEntity(min = 11, max = 21)),
        lowBatterySpeedZone = LowSpeed(
            postponeHide = ZoomEntity(min = 13, max = 21),
            postponeShow = ZoomEntity(min = 11, max = 21),
        ),
        parkingRestrictedZone = ParkingRestricted(
            postponeHide = ZoomEntity(min = 13, max = 21),
            postponeShow = ZoomEntity(min = 11, max = 21),
        ),
        rideRestrictedZone = RideRestricted(
            postponeHide = ZoomEntity(min = 13, max = 21),
            postponeShow = ZoomEntity(min = 11, max = 21),
        ),
        bikesZoom = Parking(
            clusterZoom = ZoomEntity(min = 11, max = 13),
            simpleMarkerZoom = ZoomEntity(min = 13, max = 16),
            detailedMarkerZoom = ZoomEntity(min = 16, max = 21)
        ),
        parkingsZoom = EmptyParking(
            clusterZoom = ZoomEntity(min = 11, max = 13),
            simpleMarkerZoom = ZoomEntity(min = 13, max = 16),
            detailedMarkerZoom = ZoomEntity(min = 16, max = 21)
        ),
        transportsZoom = Transports(
            clusterZoom = ZoomEntity(min = 11, max = 22),
            simpleMarkerZoom = ZoomEntity(min = 13, max = 16),
            detailedMarkerZoom = ZoomEntity(min = 16, max = 21)
        ),
        powerstationsZoom = Powerstations(
            clusterZoom = ZoomEntity(min = 11, max = 13),
            simpleMarkerZoom = ZoomEntity(min = 13, max = 16),
            detailedMarkerZoom = ZoomEntity(min = 16, max = 21),
            powerstationClusterRadius = 15
        ),
    ),
    returnZoomConfig = ZoomConfig(
        citiesZoom = Cities(
            city = ZoomEntity(min = 4, max = 7),
            district = ZoomEntity(min = 7, max = 9),
            streets = ZoomEntity(min = 9, max = 11),
        ),
        fogZoom = Fog(ZoomEntity(min = 11, max = 21)),
        lowBatterySpeedZone = LowSpeed(
            postponeHide = ZoomEntity(min = 13, max = 21),
            postponeShow = ZoomEntity(min = 11, max = 21),
        ),
        parkingRestrictedZone = ParkingRestricted(
            postponeHide = ZoomEntity(min = 13, max = 21),
            postponeShow = ZoomEntity(min = 11, max = 21),
        ),
        rideRestrictedZone = RideRestricted(
            postponeHide = ZoomEntity(min = 13, max = 21),
            postponeShow = ZoomEntity(min = 11, max = 21),
        ),
        bikesZoom = Parking(
            clusterZoom = ZoomEntity(min = 11, max = 13),
            simpleMarkerZoom = ZoomEntity(min = 13, max = 14),
            detailedMarkerZoom = ZoomEntity(min = 14, max = 21)
        ),
        parkingsZoom = EmptyParking(
            clusterZoom = ZoomEntity(min = 11, max = 13),
            simpleMarkerZoom = ZoomEntity(min = 13, max = 16),
            detailedMarkerZoom = ZoomEntity(min = 16, max = 21)
        ),
        transportsZoom = Transports(
            clusterZoom = ZoomEntity(min = 11, max = 13),
            simpleMarkerZoom = ZoomEntity(min = 13, max = 16),
            detailedMarkerZoom = ZoomEntity(min = 16, max = 21)
        ),
        powerstationsZoom = Powerstations(
            clusterZoom = ZoomEntity(min = 11, max = 13),
            simpleMarkerZoom = ZoomEntity(min = 13, max = 14),
            detailedMarkerZoom = ZoomEntity(min = 14, max = 21),
            powerstationClusterRadius = 15
        ),
    ),
    withoutRentZoomConfig = ZoomConfig(
        citiesZoom = Cities(
            city = ZoomEntity(min = 4, max = 7),
            district = ZoomEntity(min = 7, max = 9),
            streets = ZoomEntity(min = 9, max = 11),
        ),
        fogZoom = Fog(ZoomEntity(min = 11, max = 21)),
        lowBatterySpeedZone = LowSpeed(
            postponeHide = ZoomEntity(min = 13, max = 21),
            postponeShow = ZoomEntity(min = 11, max = 21),
        ),
        parkingRestrictedZone = ParkingRestricted(
            postponeHide = ZoomEntity(min = 13, max = 21),
            postponeShow = ZoomEntity(min = 11, max = 21),
        ),
        rideRestrictedZone = RideRestricted(
            postponeHide = ZoomEntity(min = 13, max = 21),
            postponeShow = ZoomEntity(min = 11, max = 21),
        ),
        bikesZoom = Parking(
            clusterZoom = ZoomEntity(min = 11, max = 13),
            simpleMarkerZoom = ZoomEntity(min = 13, max = 14),
            detailedMarkerZoom = ZoomEntity(min = 14, max = 21)
        ),
        parkingsZoom = EmptyParking(
            clusterZoom = ZoomEntity(min = 11, max = 13),
            simpleMarkerZoom = ZoomEntity(min = 13, max = 16),
            detailedMarkerZoom = ZoomEntity(min = 16, max = 21)
        ),
        transportsZoom = Transports(
            clusterZoom = ZoomEntity(min = 11, max = 13),
            simpleMarkerZoom = ZoomEntity(min = 13, max = 16),
            detailedMarkerZoom = ZoomEntity(min = 16, max = 21)
        ),
        powerstationsZoom = Powerstations(
            clusterZoom = ZoomEntity(min = 11, max = 13),
            simpleMarkerZoom = ZoomEntity(min = 13, max = 14),
            detailedMarkerZoom = ZoomEntity(min = 14, max = 21),
            powerstationClusterRadius = 15
        ),
    ),
)
