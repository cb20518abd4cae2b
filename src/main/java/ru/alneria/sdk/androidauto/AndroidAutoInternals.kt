/*
 * Builds a map for an Android Auto surface, wires it up, tears it down, and turns car-screen
 * gestures into map events. createMap configures a builder from the options and screen metrics and
 * returns a pending map. initMap then attaches a renderer and a surface provider, bundling all
 * three in a MapContainer that the other helpers share. The visibility, surface and teardown
 * helpers act on that container. The gesture helpers wrap each change in begin and end control
 * events stamped with elapsed realtime.
 */
package ru.alneria.sdk.androidauto

import android.os.SystemClock

import androidx.car.app.SurfaceContainer

import kotlin.math.ln

import ru.alneria.sdk.createDefaultSource
import ru.alneria.sdk.Duration
import ru.alneria.sdk.Future
import ru.alneria.sdk.ScreenSize
import ru.alneria.sdk.map.AttributeValue
import ru.alneria.sdk.map.DeviceDensity
import ru.alneria.sdk.map.DevicePpi
import ru.alneria.sdk.map.DirectMapControlBeginEvent
import ru.alneria.sdk.map.DirectMapControlEndEvent
import ru.alneria.sdk.map.DirectMapScalingEvent
import ru.alneria.sdk.map.DirectMapShiftEvent
import ru.alneria.sdk.map.Map
import ru.alneria.sdk.map.MapBuilder
import ru.alneria.sdk.map.MapOptions
import ru.alneria.sdk.map.MapRenderer
import ru.alneria.sdk.map.MapSurfaceProvider
import ru.alneria.sdk.map.MapTheme
import ru.alneria.sdk.map.MapVisibilityState
import ru.alneria.sdk.map.ScreenPoint
import ru.alneria.sdk.map.ScreenShift

// Returns the pending map future so the caller can cancel creation.
internal fun createAndInitMap(
    sdkContext: ru.alneria.sdk.Context,
    mapOptions: MapOptions,
    surfaceContainer: SurfaceContainer,
    resultCallback: (MapContainer) -> Unit,
    errorCallback: (Exception) -> Unit,
): AutoCloseable =
    createMap(
        sdkContext,
        mapOptions,
        DevicePpi(surfaceContainer.dpi.toFloat()),
        ScreenSize(surfaceContainer.width, surfaceContainer.height)
    ).also { future ->
        future.onComplete(
            { newMap ->
                resultCallback(initMap(newMap, mapOptions, surfaceContainer))
            },
            { exception -> errorCallback(exception) },
        )
    }

internal fun createMap(
    sdkContext: ru.alneria.sdk.Context,
    mapOptions: MapOptions,
    devicePpi: DevicePpi,
    screenSize: ScreenSize,
): Future<Map> {
    val mapBuilder = MapBuilder()

    // A missing theme falls back to the default theme's name.
    mapBuilder.setAttribute("theme", AttributeValue(mapOptions.mapTheme?.name ?: MapTheme.defaultTheme.name))

    (mapOptions.sources ?: listOf(createDefaultSource(sdkContext)))
        .forEach { source -> mapBuilder.addSource(source) }

    mapBuilder.setSize(screenSize)
    // Density is PPI divided by the Android 160 baseline, so a 320 dpi surface gives a density of
    // 2.0.
    mapBuilder.setDevicePpi(
        devicePpi = devicePpi,
        deviceDensity = DeviceDensity(devicePpi.value / 160)
    )

    mapBuilder.setPosition(mapOptions.position)
    mapBuilder.setAttributes(mapOptions.mapAttributes)

    // The style file, icon multiplier and graphics preset are applied only when set; otherwise the
    // builder's own values stay in force.
    mapOptions.styleFile?.let { styleFile -> mapBuilder.setStyle(sdkContext, styleFile) }
    mapOptions.fontIconSizeMultiplier?.let { multiplier ->
        mapBuilder.setFontIconSizeMultiplier(multiplier.toFloat())
    }
    mapOptions.graphicsPreset?.let { mapBuilder.setGraphicsPreset(it) }

    return mapBuilder.createMap(sdkContext)
}

internal fun destroyMap(mapContainer: MapContainer) {
    // Hiding first deactivates the provider and marks the map hidden. The renderer and provider,
    // both created from the map, are closed before the map itself.
    setMapHidden(mapContainer)
    mapContainer.renderer.close()
    mapContainer.surfaceProvider.close()
    mapContainer.map.close()
}

internal fun initMap(
    map: Map,
    mapOptions: MapOptions,
    surfaceContainer: SurfaceContainer,
): MapContainer {
    // Both the normal and the power-saving FPS caps come straight from the options.
    val renderer = MapRenderer.create(map).also { renderer ->
        renderer.setMaxFps(
            maxFps = mapOptions.maxFps,
            powerSavingMaxFps = mapOptions.powerSavingMaxFps
        )
    }

    val surfaceProvider = MapSurfaceProvider.get(map).also { surfaceProvider ->
        surfaceProvider.setSurface(
            surfaceContainer.surface,
            ScreenSize(surfaceContainer.width, surfaceContainer.height)
        )
    }

    return MapContainer(map, renderer, surfaceProvider)
}

internal fun scaleMap(map: Map, focusX: Float, focusY: Float, scaleFactor: Float) {
    val currentTime = SystemClock.elapsedRealtime()
    val timestamp = Duration(currentTime)

    // The gesture's scale factor is multiplicative, but the event takes its base-2 log: 2.0
    // becomes 1, 0.5 becomes -1, and 1.0 becomes 0 (no zoom).
    val scale = log2(scaleFactor.toDouble()).toFloat()
    val anchorPoint = ScreenPoint(focusX, focusY)

    // The begin and end events bracket the change so it is handled as one complete direct-control
    // gesture; the end event reuses the same timestamp.
    map.processEvent(DirectMapControlBeginEvent())
    map.processEvent(DirectMapScalingEvent(scale, timestamp, anchorPoint))
    map.processEvent(DirectMapControlEndEvent(timestamp))
}

/**
 * Change of base, for example ln(8) / ln(2) = 3.
 */
private fun log2(value: Double): Double = (ln(value) / ln(2.0))

internal fun scrollMap(map: Map, distanceX: Float, distanceY: Float) {
    val currentTime = SystemClock.elapsedRealtime()
    val timestamp = Duration(currentTime)

    map.processEvent(DirectMapControlBeginEvent())
    // Distances are negated, so a scroll of +10 in x is sent as a shift of -10. The fixed point
    // (0.5, 0.5) is passed regardless of where the gesture happened.
    map.processEvent(
        DirectMapShiftEvent(
            ScreenShift(-distanceX, -distanceY),
            ScreenPoint(0.5f, 0.5f), timestamp
        )
    )
    map.processEvent(DirectMapControlEndEvent(timestamp))
}

internal fun setMapHidden(mapContainer: MapContainer) {
    updateMapVisibility(mapContainer = mapContainer, visible = false)
}

/**
 * Replaces the provider's surface and size in place, without rebuilding the map or the renderer.
 */
internal fun setMapSurface(mapContainer: MapContainer, surfaceContainer: SurfaceContainer) {
    mapContainer.surfaceProvider.setSurface(
        surfaceContainer.surface,
        ScreenSize(surfaceContainer.width, surfaceContainer.height)
    )
}

internal fun setMapVisible(mapContainer: MapContainer) {
    updateMapVisibility(mapContainer = mapContainer, visible = true)
}

/**
 * Provider activity and the map's visibility state are switched together, so rendering and
 * visibility agree.
 */
internal fun updateMapVisibility(mapContainer: MapContainer, visible: Boolean) {
    mapContainer.surfaceProvider.setActive(visible)
    mapContainer.map.mapVisibilityState = (
        if (visible) MapVisibilityState.VISIBLE else MapVisibilityState.HIDDEN
    )
}

/**
 * Only the surface is dropped; the map, renderer and provider stay open, so setMapSurface can
 * attach a new surface later.
 */
internal fun destroyMapSurface(mapContainer: MapContainer) {
    mapContainer.surfaceProvider.destroySurface()
}
