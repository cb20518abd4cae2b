@file:JvmName("MapGlobal")

package ru.alneria.sdk.map

import ru.alneria.sdk.Context
import ru.alneria.sdk.ScreenSize
import ru.alneria.sdk.coordinates.Bearing
import ru.alneria.sdk.coordinates.Latitude
import ru.alneria.sdk.geometry.Geometry

/**
 * Create image
 */
@JvmName("\$createImage")
external fun createImage(context: Context, loader: ImageLoader): Image

/**
 * Create model data
 */
@JvmName("\$createModelData")
external fun createModelData(context: Context, loader: ModelDataLoader): ModelData

/**
 * Calculate the position of the camera to fit objects or geometry
 *
 * @param styleZoomToTiltRelation - style zoom to tilt relation, if `null` then default will be applied depend on map theme and zoom, see also [EasingSpeed]
 * @param screenArea - use specific screen area instead of whole screen, see also [EasingSpeed]
 * @param tilt - Tilt at which to calculate the position. Default value is 0
 * @param bearing - bearing at which calculate position. Default value is geographic north
 * @param size - make the calculation as if your screen of this size.
 */
external fun calcPosition(
    camera: BaseCamera,
    objects: List<SimpleMapObject>,
    styleZoomToTiltRelation: StyleZoomToTiltRelation? = null,
    screenArea: Padding? = null,
    tilt: Tilt? = null,
    bearing: Bearing? = null,
    size: ScreenSize? = null
): CameraPosition
external fun calcPosition(
    camera: BaseCamera,
    geometry: Geometry,
    styleZoomToTiltRelation: StyleZoomToTiltRelation? = null,
    screenArea: Padding? = null,
    tilt: Tilt? = null,
    bearing: Bearing? = null,
    size: ScreenSize? = null
): CameraPosition

/**
 * Default maximum tilt relation
 */
external fun createDefaultMaxTiltRestriction(): StyleZoomToTiltRelation

/**
 * Default style zoom to tilt relation
 */
external fun createDefaultStyleZoomToTiltRelation(): StyleZoomToTiltRelation

/**
 * Create style zoom to tilt relation
 *
 * @param points - list of values of the style zoom/tilt relation function in a given interval
 */
external fun createStyleZoomToTiltRelation(points: kotlin.collections.Map<StyleZoom, Tilt>): StyleZoomToTiltRelation

/**
 * Parse geo json string into list of geometry map objects
 */
external fun parseGeoJson(geoJsonData: String): List<GeometryMapObject>

/**
 * Parse geo json file into list of geometry map objects
 */
external fun parseGeoJsonFile(fsPath: String): List<GeometryMapObject>

/**
 * Convert projection zoom to style zoom
 *
 * @param projectionZ - projection zoom
 * @param latitude - latitude position
 */
external fun projectionZToStyleZ(projectionZ: Zoom, latitude: Latitude): StyleZoom

/**
 * Convert style zoom to projection zoom
 *
 * @param styleZ - style zoom
 * @param latitude - latitude position
 */
external fun styleZToProjectionZ(styleZ: StyleZoom, latitude: Latitude): Zoom

/**
 * Calculate position for map camera to fit all map objects in the current visible area.
 *
 * Function calcs minimal zoom which helps to show all map objects.
 * The algorithm doesn't change the tilt and rotation of the camera.
 *
 * @param styleZoomToTiltRelation style zoom to tilt relation, if `null` then default will be applied dependent on map theme and zoom, see also [EasingSpeed]
 * @param size - make the calculation as if your screen of this size.
 */
external fun zoomOutToFit(
    camera: BaseCamera,
    objects: List<SimpleMapObject>,
    styleZoomToTiltRelation: StyleZoomToTiltRelation? = null,
    size: ScreenSize? = null
): CameraPosition
external fun zoomOutToFit(
    camera: BaseCamera,
    geometry: Geometry,
    styleZoomToTiltRelation: StyleZoomToTiltRelation? = null,
    size: ScreenSize? = null
): CameraPosition
