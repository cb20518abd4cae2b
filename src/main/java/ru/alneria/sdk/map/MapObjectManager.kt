package ru.alneria.sdk.map

import kotlin.jvm.JvmStatic
import ru.alneria.sdk.NativeObject

/**
 * Manages a set of MapObjects associated with a particular map.
 */
class MapObjectManager internal constructor(nativePtr: Long) : NativeObject(nativePtr) {

    /**
     * Create an instance associated with an internal default layer.
     *
     * @param map An map object that this MapObjectManager can add objects to.
     * @param layerId (optional) Id of internal map layer that associate all items of this MapObjectManager.
     * If `null` create map objects on default layer.
     */
    constructor(
        map: Map,
        /**
         * Id of internal map layer that associate all items of this MapObjectManager.
         * If equal to `null` creates map objects on default layer.
         */
        layerId: String? = null
    ) : this(_constructor(map, layerId))

    /**
     * Return whether objects are locked on have DELETED state.
     */
    /**
     * Objects are locked on the map if false or have DELETED state.
     */
    var isVisible: Boolean
        get() = _isVisible()
        set(value) {
            // The setter passes straight to native code and keeps no field here. The getter always
            // reads the native state.
            _setVisible(value)
        }

    /**
     * Backs isVisible. According to the property comment, false locks the objects on the map.
     */
    private external fun _isVisible(): Boolean

    private external fun _setVisible(visible: Boolean)

    /**
     * Add map object to the map.
     *
     * @param item - object to add
     */
    external fun addObject(item: SimpleMapObject)

    /**
     * Add list of map objects to the map.
     */
    external fun addObjects(objects: List<SimpleMapObject>)

    /**
     * Return list of objects clustered around a given zoom.
     *
     * @param position
     */
    external fun clusteringObjects(position: CameraPosition): List<MapObject>

    /**
     * Remove all added objects from map.
     */
    external fun removeAll()

    /**
     * Remove list of map objects `objectsToRemove` and add new `objectToAdd` to the map
     */
    external fun removeAndAddObjects(toRemove: List<SimpleMapObject>, toAdd: List<SimpleMapObject>)

    /**
     * Remove map object from the map
     *
     * @param item - object to remove
     */
    external fun removeObject(item: SimpleMapObject)

    /**
     * Remove list of map objects from the map
     */
    external fun removeObjects(objects: List<SimpleMapObject>)

    companion object {
        /**
         * Creates an instance with clustering and associated with an internal default layer.
         *
         * @param minZoom sets mininum zoom of this manager.
         * After this zoom objects clustered together
         * @param maxZoom clustering objects after this zoom
         * @param clusterRenderer renderer of the cluster object
         * @param layerId (optional) Id of internal map layer that associate all items of this MapObjectManager
         * If `null` create map objects on default layer.
         */
        @JvmStatic
        external fun withClustering(
            map: Map,
            logicalPixel: LogicalPixel,
            maxZoom: Zoom,
            clusterRenderer: SimpleClusterRenderer,
            minZoom: Zoom = Zoom(0f),
            layerId: String? = null
        ): MapObjectManager

        /**
         * Creates an instance with clustering and associated with an internal default layer.
         *
         * @param minZoom sets mininum zoom of this manager.
         * After this zoom objects clustered together
         * @param maxZoom clustering objects after this zoom
         * @param layerId (optional) Id of internal map layer that associate all items of this MapObjectManager.
         * If equal to `null` creates map objects on default layer.
         */
        @JvmStatic
        external fun withGeneralization(
            map: Map,
            logicalPixel: LogicalPixel,
            maxZoom: Zoom,
            minZoom: Zoom = Zoom(0f),
            layerId: String? = null
        ): MapObjectManager

        // The public constructor delegates here. A null layerId selects the default layer, and the
        // returned pointer goes to NativeObject.
        @JvmStatic
        private external fun _constructor(map: Map, layerId: String?): Long
    }
}
