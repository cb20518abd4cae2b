/*
 * Turns the app's map entities (parking spots, rent zones, inner zones, vehicle, promo and city
 * markers) into the map SDK's Polygon, Polyline, Circle and Marker objects, and adds one camera
 * zoom helper. Colours come from Android colour resources through a Context and are split into
 * red, green, blue and alpha channels for the SDK Color. Every marker builder ends in getGisMarker
 * and the circle builder in getGisCircle; both wrap creation in runCatching and return null when
 * it fails. The id each caller passes becomes the object's userData. The plain overloads near the
 * end take the entity as their first argument and forward to the extension builders.
 */
package ru.altavan.feature_main_screen.map.impl.presentation.screens.map.gis.entity

import resources.MapColors
import android.content.Context
import androidx.core.graphics.alpha
import androidx.core.graphics.blue
import androidx.core.graphics.green
import androidx.core.graphics.red
import marker.CityMarker
import ru.alneria.sdk.coordinates.GeoPoint
import ru.alneria.sdk.map.Anchor
import ru.alneria.sdk.map.Camera
import ru.alneria.sdk.map.CameraPosition
import ru.alneria.sdk.geometry.GeoPointWithElevation
import ru.alneria.sdk.map.Circle
import ru.alneria.sdk.map.CircleOptions
import ru.alneria.sdk.map.Color
import ru.alneria.sdk.map.DashedPolylineOptions
import ru.alneria.sdk.map.Image
import ru.alneria.sdk.map.LogicalPixel
import ru.alneria.sdk.map.Marker
import ru.alneria.sdk.map.MarkerOptions
import ru.alneria.sdk.meter
import ru.alneria.sdk.map.Polygon
import ru.alneria.sdk.map.PolygonOptions
import ru.alneria.sdk.map.Polyline
import ru.alneria.sdk.map.PolylineOptions
import ru.alneria.sdk.map.ZIndex
import ru.alneria.sdk.map.Zoom
import ru.altavan.data_zones.api.entity.GeneralZonesResponse
import ru.altavan.feature_main_screen.map.impl.presentation.entity.ActivityMarker
import ru.altavan.feature_main_screen.map.impl.presentation.entity.BikeMarker
import ru.altavan.feature_main_screen.map.impl.presentation.entity.EBikeMarker
import ru.altavan.feature_main_screen.map.impl.presentation.entity.InnerZone
import ru.altavan.feature_main_screen.map.impl.presentation.entity.ParkingMarker
import ru.altavan.feature_main_screen.map.impl.presentation.entity.SollaTraMarker
import ru.altavan.feature_main_screen.map.impl.presentation.entity.PromoMarker
import ru.altavan.feature_main_screen.map.impl.presentation.entity.RentZone
import ru.altavan.feature_main_screen.map.impl.presentation.entity.ScooterMarker

/**
 * Holds no fields, so each call builds a new SDK object from its arguments alone and calls can
 * come in any order.
 */
internal object GisExtensions {

    fun ParkingMarker.toGisZone(context: Context, id: String, zIndex: Int): Polygon {
        // A null polygon becomes an empty point list, so the result is a polygon with one empty
        // contour rather than an exception.
        val points = polygon.orEmpty().map { GeoPoint(it.latitude, it.longitude) }
        val color = context.getColor(MapColors.parkingZone)
        // The fill alpha is fixed at 10 whatever the resource says, while the stroke keeps the
        // resource's own alpha, giving a faint tint inside a solid outline.
        return Polygon(
            PolygonOptions(
                contours = listOf(points),
                color = Color(
                    color.red,
                    color.green,
                    color.blue,
                    10
                ),
                strokeWidth = LogicalPixel(value = 2f),
                strokeColor = Color(
                    color.red,
                    color.green,
                    color.blue,
                    color.alpha
                ),
                userData = id,
                zIndex = ZIndex(value = zIndex)
            )
        )
    }

    /**
     * The receiver's own fields are not read; position, radius, colour and alpha all come from the
     * arguments.
     */
    fun ParkingMarker.toGisCircle(
        latitude: Double,
        longitude: Double,
        radius: Float,
        color: Int,
        alpha: Int,
        id: String,
        zIndex: Int
    ): Circle? {
        return getGisCircle(latitude, longitude, radius, color, alpha, id, zIndex)
    }

    fun RentZone.toGisZone(
        context: Context,
        alpha: Float,
        id: String,
        zIndex: Int
    ): Polygon {
        // The right-hand points is the receiver's property, because the new local is not yet in
        // scope there; later lines see only the converted list.
        val points = points.map { GeoPoint(it.latitude, it.longitude) }
        val colorRes = MapColors.rentZone
        val colorId = context.getColor(colorRes)
        // When alpha is 0 the fill disappears, so the outline switches to the separate outline
        // colour to keep the zone visible; for any other alpha the outline uses the fill
        // resource's colour.
        val outlineColorId = context.getColor(if (alpha == 0f) MapColors.rentZoneOutline else colorRes)
        // The fill alpha is alpha times 100, truncated: 0.5 gives 50, 1.0 gives 100 and 0 gives 0.
        return Polygon(
            PolygonOptions(
                contours = listOf(points),
                color = Color(
                    colorId.red,
                    colorId.green,
                    colorId.blue,
                    (100 * alpha).toInt()
                ),
                strokeWidth = LogicalPixel(value = 2f),
                strokeColor = Color(
                    outlineColorId.red,
                    outlineColorId.green,
                    outlineColorId.blue,
                    outlineColorId.alpha
                ),
                userData = id,
                zIndex = ZIndex(value = zIndex)
            )
        )
    }

    fun InnerZone.toGisZone(context: Context, id: String, zIndex: Int): Polygon {
        // Points stay nullable here; a null list becomes one empty contour when the polygon is
        // built.
        val points = points?.map { GeoPoint(it.latitude, it.longitude) }

        // Picks fill colour, outline colour and outline width by zone type. Worked fill alpha: a
        // resource alpha of 128 gives 100 * 128 / 255f = 50.19, truncated to 50.
        val (fillColor, outlineColor, outlineWidth) = when (type) {
            // Restricted and LowSpeed build identical triples; an inactive speed-limit schedule
            // swaps only the fill colour, and the outline colour and 4px width stay the same.
            InnerZone.ZoneType.Restricted -> Triple(
                first = context.getColor(
                    if (scheduleType == GeneralZonesResponse.ScheduleType.SPEED_LIMIT_NOT_ACTIVE) {
                        MapColors.speedLimitInactiveZoneFill
                    } else {
                        MapColors.speedLimitZoneFill
                    }
                ),
                second = context.getColor(MapColors.speedLimitZoneOutline),
                third = LogicalPixel(4f)
            )

            InnerZone.ZoneType.LowSpeed -> Triple(
                first = context.getColor(
                    if (scheduleType == GeneralZonesResponse.ScheduleType.SPEED_LIMIT_NOT_ACTIVE) {
                        MapColors.speedLimitInactiveZoneFill
                    } else {
                        MapColors.speedLimitZoneFill
                    }
                ),
                second = context.getColor(MapColors.speedLimitZoneOutline),
                third = LogicalPixel(4f)
            )

            // NotAllowed zones use their own colours and a thinner 2px outline, and their fill
            // does not depend on scheduleType.
            InnerZone.ZoneType.NotAllowed -> Triple(
                first = context.getColor(MapColors.notAllowedZoneFill),
                second = context.getColor(MapColors.notAllowedZoneOutline),
                third = LogicalPixel(2f)
            )
        }

        // Fill alpha is the colour resource's alpha fraction times 100, so a fully opaque
        // resource gives 100, as in RentZone.toGisZone.
        return Polygon(
            PolygonOptions(
                contours = listOf(points.orEmpty()),
                color = Color(
                    fillColor.red,
                    fillColor.green,
                    fillColor.blue,
                    (100 * fillColor.alpha / 255f).toInt()
                ),
                strokeWidth = outlineWidth,
                strokeColor = Color(
                    outlineColor.red,
                    outlineColor.green,
                    outlineColor.blue,
                    outlineColor.alpha
                ),
                userData = id,
                zIndex = ZIndex(value = zIndex)
            )
        )
    }

    /**
     * A missing center puts the marker at 0.0, 0.0. A null from getGisMarker becomes an
     * IllegalArgumentException, so this builder never returns null, unlike the other marker
     * builders.
     */
    fun InnerZone.toGisMarker(icon: Image?, zIndex: Int, id: String): Marker {
        return getGisMarker(
            lat = center?.latitude ?: 0.0,
            lng = center?.longitude ?: 0.0,
            icon = icon,
            anchor = Anchor(x = 0.5f, y = 0.5f),
            zIndex = zIndex,
            userData = id
        ) ?: throw IllegalArgumentException("Required value was null.")
    }

    /**
     * A null point list gives an empty polyline. The dash options pass 2 logical pixels twice, so
     * the line is drawn as short dashes.
     */
    fun InnerZone.toGisPolyline(context: Context, id: String, zIndex: Int): Polyline {
        return Polyline(
            PolylineOptions(
                points = points?.map {
                    GeoPoint(it.latitude, it.longitude)
                } ?: emptyList(),
                color = when (type) {
                    InnerZone.ZoneType.LowSpeed -> context.getColor(MapColors.speedLimitZoneLine)
                    InnerZone.ZoneType.NotAllowed -> context.getColor(MapColors.notAllowedZoneOutline)
                    InnerZone.ZoneType.Restricted -> context.getColor(MapColors.speedLimitZoneLine)
                }.let { color -> Color(color.red, color.green, color.blue, color.alpha) },
                userData = id,
                dashedPolylineOptions = DashedPolylineOptions(
                    LogicalPixel(2f),
                    LogicalPixel(2f)
                ),
                zIndex = ZIndex(value = zIndex)
            )
        )
    }

    /**
     * The anchor is taken from the city marker's own offset instead of a caller-supplied Anchor,
     * so where the icon sits relative to the point depends on that offset.
     */
    fun CityMarker.toGisMarker(image: Image?, id: String, zIndex: Int): Marker? {
        return getGisMarker(
            lat = lat(),
            lng = lng(),
            icon = image,
            anchor = Anchor(
                x = offset().x(),
                y = offset().y()
            ),
            zIndex = zIndex,
            userData = id
        )
    }

    /**
     * This is the only builder that passes isClickable = true.
     */
    fun PromoMarker.toGisMarker(icon: Image?, zIndex: Int, id: String, anchor: Anchor) =
        getGisMarker(
            lat = lat,
            lng = lng,
            icon = icon,
            anchor = anchor,
            zIndex = zIndex,
            userData = id,
            isClickable = true
        )

    fun SollaTraMarker.toGisMarker(icon: Image?, zIndex: Int, id: String, anchor: Anchor) =
        getGisMarker(
            lat = lat,
            lng = lng,
            icon = icon,
            anchor = anchor,
            zIndex = zIndex,
            userData = id
        )

    /**
     * Bike, EBike, Scooter and Activity markers require a non-null Image, while the Promo,
     * SollaTra, Parking, InnerZone and City builders accept a null icon.
     */
    fun BikeMarker.toGisMarker(icon: Image, zIndex: Int, id: String, anchor: Anchor) =
        getGisMarker(
            lat = lat,
            lng = lng,
            icon = icon,
            anchor = anchor,
            zIndex = zIndex,
            userData = id
        )

    fun ParkingMarker.toGisMarker(icon: Image?, zIndex: Int, id: String, anchor: Anchor) =
        getGisMarker(
            lat = lat,
            lng = lng,
            icon = icon,
            anchor = anchor,
            zIndex = zIndex,
            userData = id
        )

    /**
     * Returns null before building anything if either coordinate is missing. The anchor is not
     * passed, so the default centre anchor 0.5, 0.5 applies.
     */
    fun ActivityMarker.toGisMarker(icon: Image, zIndex: Int, id: String): Marker? {
        return getGisMarker(
            lat = lat ?: return null,
            lng = lng ?: return null,
            icon = icon,
            zIndex = zIndex,
            userData = id
        )
    }

    fun EBikeMarker.toGisMarker(icon: Image, zIndex: Int, id: String, anchor: Anchor) =
        getGisMarker(
            lat = lat,
            lng = lng,
            icon = icon,
            anchor = anchor,
            zIndex = zIndex,
            userData = id
        )

    fun ScooterMarker.toGisMarker(icon: Image, zIndex: Int, id: String, anchor: Anchor) =
        getGisMarker(
            lat = lat,
            lng = lng,
            icon = icon,
            anchor = anchor,
            zIndex = zIndex,
            userData = id
        )

    /**
     * The marker every toGisMarker above builds: its icon at the point, carrying its id as user
     * data (taps are told apart by it); null when the map engine cannot create it. The engine has
     * no per-marker tap switch, so isClickable only records the caller's intent.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun getGisMarker(
        lat: Double,
        lng: Double,
        icon: Image?,
        anchor: Anchor = Anchor(0.5f, 0.5f),
        zIndex: Int,
        userData: Any?,
        isClickable: Boolean = false,
    ): Marker? = runCatching {
        // runCatching catches any Throwable thrown while the options or marker are built, so a
        // failure reaches callers only as null.
        Marker(
            MarkerOptions(
                position = GeoPointWithElevation(lat, lng),
                icon = icon,
                anchor = anchor,
                userData = userData,
                zIndex = ZIndex(value = zIndex),
            )
        )
    }.getOrNull()

    /**
     * A circle of the radius in metres around the point, filled with the colour at the given
     * alpha; null when the map engine cannot create it.
     */
    private fun getGisCircle(
        latitude: Double,
        longitude: Double,
        radius: Float,
        color: Int,
        alpha: Int,
        id: String,
        zIndex: Int
    ): Circle? = runCatching {
        // radius.meter turns the float into the SDK's metre distance; the alpha argument is passed
        // into Color unchanged.
        Circle(
            CircleOptions(
                position = GeoPoint(latitude, longitude),
                radius = radius.meter,
                color = Color(color.red, color.green, color.blue, alpha),
                userData = id,
                zIndex = ZIndex(value = zIndex),
            )
        )
    }.getOrNull()

    // The map view names the receiver as the first argument; these forward to the builders above.
    @JvmName("toGisMarkerOfPromoMarker") fun toGisMarker(promoMarker: PromoMarker, imageFactory: Image?, zIndex: Int, id: String, anchor: Anchor) = promoMarker.toGisMarker(imageFactory, zIndex, id, anchor)
    @JvmName("toGisMarkerOfSollaTraMarker") fun toGisMarker(sollaTraMarker: SollaTraMarker, imageFactory: Image?, zIndex: Int, id: String, anchor: Anchor) = sollaTraMarker.toGisMarker(imageFactory, zIndex, id, anchor)
    @JvmName("toGisMarkerOfParkingMarker") fun toGisMarker(parkingMarker: ParkingMarker, imageFactory: Image?, zIndex: Int, id: String, anchor: Anchor) = parkingMarker.toGisMarker(imageFactory, zIndex, id, anchor)
    @JvmName("toGisMarkerOfScooterMarker") fun toGisMarker(scooterMarker: ScooterMarker, imageFactory: Image, zIndex: Int, id: String, anchor: Anchor) = scooterMarker.toGisMarker(imageFactory, zIndex, id, anchor)
    @JvmName("toGisMarkerOfBikeMarker") fun toGisMarker(bikeMarker: BikeMarker, imageFactory: Image, zIndex: Int, id: String, anchor: Anchor) = bikeMarker.toGisMarker(imageFactory, zIndex, id, anchor)
    @JvmName("toGisMarkerOfEBikeMarker") fun toGisMarker(eBikeMarker: EBikeMarker, imageFactory: Image, zIndex: Int, id: String, anchor: Anchor) = eBikeMarker.toGisMarker(imageFactory, zIndex, id, anchor)
    @JvmName("toGisMarkerOfActivityMarker") fun toGisMarker(activityMarker: ActivityMarker, imageFactory: Image, zIndex: Int, id: String) = activityMarker.toGisMarker(imageFactory, zIndex, id)
    @JvmName("toGisMarkerOfInnerZone") fun toGisMarker(innerZone: InnerZone, imageFactory: Image?, zIndex: Int, id: String) = innerZone.toGisMarker(imageFactory, zIndex, id)
    @JvmName("toGisMarkerOfCity") fun toGisMarker(city: CityMarker, imageFactory: Image?, id: String, zIndex: Int) = city.toGisMarker(imageFactory, id, zIndex)
    @JvmName("toGisZoneOfParkingMarker") fun toGisZone(parkingMarker: ParkingMarker, context: Context, id: String, zIndex: Int) = parkingMarker.toGisZone(context, id, zIndex)
    @JvmName("toGisZoneOfInnerZone") fun toGisZone(innerZone: InnerZone, context: Context, id: String, zIndex: Int) = innerZone.toGisZone(context, id, zIndex)
    /**
     * The transparency argument becomes RentZone.toGisZone's alpha, so 0 also switches the outline
     * colour.
     */
    @JvmName("toGisZoneOfRentZone") fun toGisZone(rentZone: RentZone, context: Context, transparency: Float, id: String, zIndex: Int) = rentZone.toGisZone(context, transparency, id, zIndex)
    @JvmName("toGisPolylineOfInnerZone") fun toGisPolyline(innerZone: InnerZone, context: Context, id: String, zIndex: Int) = innerZone.toGisPolyline(context, id, zIndex)
    fun toGisCircle(parkingMarker: ParkingMarker, latitude: Double, longitude: Double, radius: Long, color: Int, strokeWidth: Int, id: String, zIndex: Int) =
        parkingMarker.toGisCircle(latitude, longitude, radius.toFloat(), color, strokeWidth, id, zIndex)

    /**
     * Moves the camera by a relative zoom step while keeping its point and bearing; the step's
     * sign picks zoom in or out.
     */
    fun Camera.zoomBy(zoom: Float) {
        val minZoom = zoomRestrictions.minZoom.value
        val maxZoom = zoomRestrictions.maxZoom.value
        // Не выходим за пределы ограничений зума.
        val newZoom = position.zoom.value + zoom
        // Reaching a limit exactly also cancels the move, and the step is not clamped. With limits
        // 2 to 20 and zoom at 19.5, a step of 1 (giving 20.5) does nothing, while a step of 0.4
        // moves to 19.9.
        if (newZoom >= maxZoom || newZoom <= minZoom) {
            return
        }
        // The new zoom is recomputed from position here, which matches newZoom because the camera
        // has not moved since it was read.
        move(
            CameraPosition(
                point = position.point,
                zoom = Zoom(value = position.zoom.value + zoom),
                bearing = position.bearing
            )
        )
    }
}
