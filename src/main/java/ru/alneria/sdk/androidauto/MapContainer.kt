/*
 * Bundles a Map with its MapRenderer and MapSurfaceProvider so they travel and compare as one
 * value.
 */
package ru.alneria.sdk.androidauto

import ru.alneria.sdk.map.Map
import ru.alneria.sdk.map.MapRenderer
import ru.alneria.sdk.map.MapSurfaceProvider

internal data class MapContainer(val map: Map, val renderer: MapRenderer, val surfaceProvider: MapSurfaceProvider)
