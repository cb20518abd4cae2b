package ru.alneria.sdk.map

import ru.alneria.sdk.Context
import ru.alneria.sdk.File
import ru.alneria.sdk.Future
import ru.alneria.sdk.NativeObject
import ru.alneria.sdk.ScreenSize

/**
 * State and behavior for building new map.
*/
public class MapBuilder internal constructor(nativePtr: Long) : NativeObject(nativePtr) {
    /**
     * State and behavior for building new map.
    */
    public constructor() : this(_constructor())

    /**
     * Sets the custom size of the map.
     */
    public external fun setSize(size: ScreenSize): MapBuilder

    /**
     * Specifies the position of the camera on the map when the map is initialized.
     */
    public external fun setPosition(position: CameraPosition): MapBuilder

    /**
     * Specifies the point on the map where the map is displayed when it is initialized.
     */
    public external fun setPositionPoint(positionPoint: CameraPositionPoint): MapBuilder

    /**
     * Sets the camera behavior mode.
     */
    public external fun setBehaviour(behaviour: CameraBehaviour): MapBuilder

    /**
     * Adds sources that render on the map.
     */
    public external fun addSource(source: Source): MapBuilder

    /**
     * Specifies map style by [Style].
     */
    public external fun setStyle(style: Style): MapBuilder

    /**
     * Specifies map style by [File].
     *
     * [context] - application activity or context - used to load style from assets.
     * [file] - [File] to specify map style
     */
    public external fun setStyle(context: Context, file: File): MapBuilder

    /**
     *Sets map background color, that will be displayed before map data is loaded.
     */
    public external fun setBackgroundColor(color: Color): MapBuilder

    /**
     * Sets the initial visibility; after creation it is changed through Map.mapVisibilityState.
     */
    public external fun setVisibilityState(state: MapVisibilityState): MapBuilder

    /**
     * Specifies the value of the map object visibility attributes.
     */
    public external fun setAttributes(values: kotlin.collections.Map<String, AttributeValue>): MapBuilder

    /**
     * Set the map's attribute value.
     *
     * [name] - Attribute name.
     * [value] - Attribute value.
     */
    public external fun setAttribute(name: String, value: AttributeValue): MapBuilder

    /**
     * Sets device PPI and pixel density.
     *
     * [devicePpi] - device PPI.
     * [deviceDensity] - pixel density.
     */
    public external fun setDevicePpi(devicePpi: DevicePpi, deviceDensity: DeviceDensity): MapBuilder

    /**
     * Specifies [FollowController] for following the object on the map.
     */
    public external fun setFollowController(followController: FollowController): MapBuilder

    /**
     * Each setter returns a MapBuilder so calls can be chained before createMap.
     */
    public external fun setZoomRestrictions(zoomRestrictions: CameraZoomRestrictions): MapBuilder

    /**
     * Sets graphics preset for map.
     *
     * [graphicPreset] - GraphicsPreset
     */
    public external fun setGraphicsPreset(graphicPreset: GraphicsPreset): MapBuilder

    /**
     * Set scaling coefficient for icons on the map to *fontIconSizeMultiplier*.
     *
     * [fontIconSizeMultiplier] - the icon scale factor on the map.
     */
    public external fun setFontIconSizeMultiplier(fontIconSizeMultiplier: Float): MapBuilder

    /**
     * Set scaling coefficient for icons on the map with additional scale factor from
     * system font scale multiplier, which user can set via system settings.
     *
     * [fontIconSizeMultiplier] - the icon scale factor on the map.
     */
    public external fun setSystemFontIconSizeMultiplier(fontIconSizeMultiplier: Float): MapBuilder

    /**
     * Create **Map** instance with the set of properties.
     *
     * [context] - application activity or context.
     * --- Map instance.
     */
    public external fun createMap(context: Context): Future<Map>

    /**
     * The no-argument constructor gets its native handle from _constructor, which is declared here
     * as a static native method.
     */
    public companion object {
        @JvmStatic private external fun _constructor(): Long
    }
}
