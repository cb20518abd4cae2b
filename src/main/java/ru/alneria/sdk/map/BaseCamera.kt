/*
 * Wraps a native camera whose state includes screen size, position, zoom and tilt limits, padding,
 * viewport restriction and device density. Each mutable property is a get and set pair that goes
 * straight to native code. Each piece of state also has a StatefulChannel, so callers can read it
 * once or subscribe to its changes. Values such as visibleArea, visibleRect and projection are
 * computed by the native side and can only be read. Position can be set as an absolute value, or a
 * change can be applied through changePosition.
 */
package ru.alneria.sdk.map

import ru.alneria.sdk.NativeObject
import ru.alneria.sdk.NativeObjectPtr
import ru.alneria.sdk.ScreenSize
import ru.alneria.sdk.StatefulChannel
import ru.alneria.sdk.coordinates.GeoRect
import ru.alneria.sdk.geometry.Geometry

open class BaseCamera
internal constructor(
    nativePtr: NativeObjectPtr
) : NativeObject(nativePtr) {

    var size: ScreenSize
        get() = _size()
        // Only code in this module can change the size, while public callers can only read it or
        // watch sizeChannel.
        internal set(value) = _setSize(value)

    var position: CameraPosition
        get() = _position()
        set(value) = _setPosition(value)

    var positionPoint: CameraPositionPoint
        get() = _positionPoint()
        set(value) = _setPositionPoint(value)

    var zoomRestrictions: CameraZoomRestrictions
        get() = _zoomRestrictions()
        set(value) = _setZoomRestrictions(value)

    // Exported to the JVM as $setDevicePpi rather than by its Kotlin name. It sets the PPI and the
    // density in one call, and after it runs deviceDensity and deviceDensityChannel report the new
    // density.
    @JvmName("\$setDevicePpi")
    internal external fun setDevicePpi(
        devicePpi: DevicePpi,
        deviceDensity: DeviceDensity
    )

    var viewportRestriction: GeoRect?
        get() = _viewportRestriction()
        set(value) = _setViewportRestriction(value)

    var padding: Padding
        get() = _padding()
        set(value) = _setPadding(value)

    var maxTiltRestriction: StyleZoomToTiltRelation?
        get() = _maxTiltRestriction()
        set(value) = _setMaxTiltRestriction(value)

    var viewPoint: CameraViewPoint?
        get() = _viewPoint()
        set(value) = _setViewPoint(value)

    // Each read asks the native camera again, so the result follows the latest position, size and
    // padding without any Kotlin-side caching.
    val visibleArea: Geometry
        get() = _visibleArea()


    val visibleRect: GeoRect
        get() = _visibleRect()


    val deviceDensity: DeviceDensity
        get() = _deviceDensity()

    val projection: Projection
        get() = _projection()

    // Internal like its setter, so the PPI stays hidden from public callers while the density is
    // exposed.
    internal val devicePpi: DevicePpi
        get() = _devicePpi()

    // Like the other channel getters, this calls into native code on every access and keeps no
    // instance here, so a subscriber should hold the channel it received.
    val sizeChannel: StatefulChannel<ScreenSize>
        get() = _sizeChannel()

    val positionChannel: StatefulChannel<CameraPosition>
        get() = _positionChannel()

    val positionPointChannel: StatefulChannel<CameraPositionPoint>
        get() = _positionPointChannel()

    val zoomRestrictionsChannel: StatefulChannel<CameraZoomRestrictions>
        get() = _zoomRestrictionsChannel()

    val viewportRestrictionChannel: StatefulChannel<GeoRect?>
        get() = _viewportRestrictionChannel()

    val paddingChannel: StatefulChannel<Padding>
        get() = _paddingChannel()

    val maxTiltRestrictionChannel: StatefulChannel<StyleZoomToTiltRelation?>
        get() = _maxTiltRestrictionChannel()

    val visibleRectChannel: StatefulChannel<GeoRect>
        get() = _visibleRectChannel()

    val deviceDensityChannel: StatefulChannel<DeviceDensity>
        get() = _deviceDensityChannel()

    // This channel is internal for the same reason as devicePpi.
    internal val devicePpiChannel: StatefulChannel<DevicePpi>
        get() = _devicePpiChannel()

    companion object {}

    // Takes a CameraPositionChange rather than an absolute CameraPosition, which is what the
    // position setter takes.
    external fun changePosition(positionChange: CameraPositionChange)

    private external fun _size(): ScreenSize
    private external fun _setSize(value: ScreenSize)
    private external fun _position(): CameraPosition
    private external fun _setPosition(value: CameraPosition)
    private external fun _positionPoint(): CameraPositionPoint
    private external fun _setPositionPoint(value: CameraPositionPoint)
    private external fun _zoomRestrictions(): CameraZoomRestrictions
    private external fun _setZoomRestrictions(value: CameraZoomRestrictions)
    private external fun _viewportRestriction(): GeoRect?
    private external fun _setViewportRestriction(value: GeoRect?)
    private external fun _padding(): Padding
    private external fun _setPadding(value: Padding)
    private external fun _maxTiltRestriction(): StyleZoomToTiltRelation?
    private external fun _setMaxTiltRestriction(value: StyleZoomToTiltRelation?)
    private external fun _viewPoint(): CameraViewPoint?
    private external fun _setViewPoint(value: CameraViewPoint?)
    private external fun _visibleArea(): Geometry
    private external fun _visibleRect(): GeoRect
    private external fun _deviceDensity(): DeviceDensity
    private external fun _projection(): Projection
    private external fun _devicePpi(): DevicePpi
    private external fun _sizeChannel(): StatefulChannel<ScreenSize>
    private external fun _positionChannel(): StatefulChannel<CameraPosition>
    private external fun _positionPointChannel(): StatefulChannel<CameraPositionPoint>
    private external fun _zoomRestrictionsChannel(): StatefulChannel<CameraZoomRestrictions>
    private external fun _viewportRestrictionChannel(): StatefulChannel<GeoRect?>
    private external fun _paddingChannel(): StatefulChannel<Padding>
    private external fun _maxTiltRestrictionChannel(): StatefulChannel<StyleZoomToTiltRelation?>
    private external fun _visibleRectChannel(): StatefulChannel<GeoRect>
    private external fun _deviceDensityChannel(): StatefulChannel<DeviceDensity>
    private external fun _devicePpiChannel(): StatefulChannel<DevicePpi>
    // Declared to return BaseCamera, so a clone made from a subclass instance is typed as the base
    // class.
    external fun clone(): BaseCamera
}
