package ru.alneria.sdk.map

import ru.alneria.sdk.StatefulChannel
import ru.alneria.sdk.coordinates.GeoRect
import ru.alneria.sdk.geometry.Geometry

/**
 * Objects of this type represent different geometry on the map.
 */
public class GeometryMapObject internal constructor(nativePtr: Long) : MapObject(nativePtr) {

    /**
     * Animation settings.
     */
    public fun getAnimationSettings(): AnimationSettings {
        // Every accessor forwards directly to a native call on this object.
        return _animationSettings()
    }

    /**
     * Bounds of object
     */
    public fun getBounds(): GeoRect {
        return _bounds()
    }

    /**
     * Objects Geometry
     */
    public fun getGeometry(): Geometry {
        return _geometry()
    }

    /**
     * Objects Geometry
     */
    public fun setGeometry(value: Geometry) {
        // Returning the Unit result of _setGeometry keeps the setter's shape uniform with the
        // getters.
        return _setGeometry(value)
    }

    /**
     * Object's geometry changes' channel
     */
    public fun getGeometryChannel(): StatefulChannel<Geometry> {
        // The channel is stateful, so a subscriber gets the current geometry as well as later
        // changes.
        return _geometryChannel()
    }

    /**
     * Object's attributes
     */
    public fun getObjectAttributes(): Attributes {
        return _objectAttributes()
    }

    /**
     * Indicates if object is draggable on the map
     */
    public fun isDraggable(): Boolean {
        return _isDraggable()
    }

    /**
     * Indicates if object is draggable on the map
     */
    public fun setDraggable(isDraggable: Boolean) {
        // A change made here should then show up in isDraggableChannel.
        return _setDraggable(isDraggable)
    }

    /**
     * Object's drag states changes' channel
     */
    public fun isDraggableChannel(): StatefulChannel<Boolean> {
        // The channel is stateful, so it carries the current drag flag.
        return _isDraggableChannel()
    }

    /**
     * Indicates if object is visible on the map
     */
    public fun isVisible(): Boolean {
        return _isVisible()
    }

    /**
     * Indicates if object is visible on the map
     */
    public fun setVisible(isVisible: Boolean) {
        // A change made here should then show up in isVisibleChannel.
        return _setVisible(isVisible)
    }

    /**
     * Object's visibility states changes' channel
     */
    public fun isVisibleChannel(): StatefulChannel<Boolean> {
        return _isVisibleChannel()
    }

    private external fun _animationSettings(): AnimationSettings
    private external fun _bounds(): GeoRect
    private external fun _geometry(): Geometry
    private external fun _geometryChannel(): StatefulChannel<Geometry>
    private external fun _isDraggable(): Boolean
    private external fun _isDraggableChannel(): StatefulChannel<Boolean>
    private external fun _isVisible(): Boolean
    private external fun _isVisibleChannel(): StatefulChannel<Boolean>
    private external fun _objectAttributes(): Attributes
    private external fun _setDraggable(draggable: Boolean)
    private external fun _setGeometry(geometry: Geometry)
    private external fun _setVisible(visible: Boolean)

    public companion object
}
