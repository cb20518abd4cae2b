package ru.alneria.sdk.map

import ru.alneria.sdk.Channel
import ru.alneria.sdk.Future
import ru.alneria.sdk.NativeObject
import ru.alneria.sdk.StatefulChannel

/**
 * Wraps a native map handle; every property getter calls into native code on each access, so
 * values are never cached on the Kotlin side and two reads may differ.
 */
public class Map internal constructor(nativePtr: Long) : NativeObject(nativePtr) {

    /**
     * Each read returns a new wrapper object from native code, which callers such as the
     * extensions in MapExtra release with use.
     */
    private external fun _attributes(): Attributes
    public val attributes: Attributes
      get() = _attributes()

    private external fun _camera(): Camera
    public val camera: Camera
      get() = _camera()

    private external fun _dataLoadingState(): MapDataLoadingState
    public val dataLoadingState: MapDataLoadingState
      get() = _dataLoadingState()

    /**
     * Stateful channel for the loading state; the plain dataLoadingState getter gives only the
     * value at the moment of the call.
     */
    private external fun _dataLoadingStateChannel(): StatefulChannel<MapDataLoadingState>
    public val dataLoadingStateChannel: StatefulChannel<MapDataLoadingState>
      get() = _dataLoadingStateChannel()

    private external fun _fontIconSizeMultiplier(): Float
    private external fun _setFontIconSizeMultiplier(multiplier: Float)
    /**
     * Pictogram scale coefficient.
     */
    public var fontIconSizeMultiplier: Float
      get() = _fontIconSizeMultiplier()
      set(value) {
        // The setter forwards straight to native code; no range check is done here, so the
        // multiplier is passed on as given.
        _setFontIconSizeMultiplier(value)
      }

    private external fun _fontIconSizeMultiplierChannel(): StatefulChannel<Float>
    /**
     * Channel to listen changes [fontIconSizeMultiplier] property.
     */
    public val fontIconSizeMultiplierChannel: StatefulChannel<Float>
      get() = _fontIconSizeMultiplierChannel()

    /**
     * Set scaling coefficient for icons on the map with additional scale factor from
     * system font scale multiplier, which user can set via system settings.
     *
     * [multiplier] - the system font scale multiplier, which user can set via system settings.
     */
    @JvmName("\$setSystemFontIconSizeMultiplier")
    public external fun setSystemFontIconSizeMultiplier(multiplier: Float)

    /**
     * Reset [fontIconSizeMultiplier] to initial state.
     */
    public external fun resetFontIconSizeMultiplier()

    /**
     * Null means no preset is set, and assigning null through the setter is passed to native code
     * as is.
     */
    private external fun _graphicsPreset(): GraphicsPreset?
    private external fun _setGraphicsPreset(graphicsPreset: GraphicsPreset?)
    /**
     * Graphics preset applied for the map.
     */
    public var graphicsPreset: GraphicsPreset?
      get() = _graphicsPreset()
      set(value) {
        _setGraphicsPreset(value)
      }

    /**
     * Unlike graphicsPreset, this channel is typed non-null, even though the stated value may be
     * absent.
     */
    private external fun _graphicsPresetChannel(): StatefulChannel<GraphicsPreset>
    /**
     * Channel to listen graphics preset [graphicsPreset] changes property for the map. May contain no value.
     */
    public val graphicsPresetChannel: StatefulChannel<GraphicsPreset>
      get() = _graphicsPresetChannel()

    private external fun _graphicsPresetHint(): GraphicsPreset?
    /**
     * Hint about graphics preset known by map. May contain no value.
     */
    public val graphicsPresetHint: GraphicsPreset?
      get() = _graphicsPresetHint()

    private external fun _graphicsPresetHintChannel(): StatefulChannel<GraphicsPreset>
    /**
     * Channel to listen hint changes [graphicsPresetHint] property.
     */
    public val graphicsPresetHintChannel: StatefulChannel<GraphicsPreset>
      get() = _graphicsPresetHintChannel()

    /**
     * Read-only here; it is internal and has no Kotlin setter.
     */
    private external fun _hideCopyright(): Boolean
    /**
     * Flag for hiding default copyright.
     */
    internal val hideCopyright: Boolean
      get() = _hideCopyright()

    private external fun _hideCopyrightChannel(): StatefulChannel<Boolean>
    /**
     * Channel to listen changes [hideCopyright] property.
     */
    internal val hideCopyrightChannel: StatefulChannel<Boolean>
      get() = _hideCopyrightChannel()

    /**
     * Retrieve object, rendered by map in [centerPoint] point on screen with radius [radius] in pixels.
     * [centerPoint] - point on screen to try, [radius] - radius to try.
     */
    @JvmName("\$getMapObject")
    public external fun getMapObject(centerPoint: ScreenPoint, radius: ScreenDistance): Future<RenderedObjectInfo>

    /**
     * Each read goes through native code, so compare ids by value rather than by reference.
     */
    private external fun _id(): MapId
    /**
     * Unique map identifier.
     */
    public val id: MapId
      get() = _id()

    private external fun _indoorManager(): IndoorManager
    public val indoorManager: IndoorManager
      get() = _indoorManager()

    private external fun _interactive(): Boolean
    private external fun _setInteractive(interactive: Boolean)
    /**
     * States whether the map can be interacted with.
     */
    public var interactive: Boolean
      get() = _interactive()
      set(value) {
        _setInteractive(value)
      }

    private external fun _interactiveChannel(): StatefulChannel<Boolean>
    /**
     * Channel for listening to the changing the interactive [interactive] property.
     */
    public val interactiveChannel: StatefulChannel<Boolean>
      get() = _interactiveChannel()

    /**
     * Add map source.
     */
    public external fun addSource(source: Source)

    /**
     * The setter forwards straight to native code, and changes are reported on
     * mapVisibilityStateChannel.
     */
    private external fun _mapVisibilityState(): MapVisibilityState
    private external fun _setMapVisibilityState(state: MapVisibilityState)
    /**
     * Map visibility state: visible or hidden
     */
    public var mapVisibilityState: MapVisibilityState
      get() = _mapVisibilityState()
      set(value) {
        _setMapVisibilityState(value)
      }

    private external fun _mapVisibilityStateChannel(): StatefulChannel<MapVisibilityState>
    /**
     * Channel to listen [mapVisibilityState] changes property for the map.
     */
    public val mapVisibilityStateChannel: StatefulChannel<MapVisibilityState>
      get() = _mapVisibilityStateChannel()

    /**
     * Plain Channel rather than StatefulChannel, so it carries events and holds no current value
     * for new subscribers.
     */
    private external fun _needRedraw(): Channel<Boolean>
    /**
     * Notification channel, which is triggered, when a frame needs to be redrawn.
     */
    internal val needRedraw: Channel<Boolean>
      get() = _needRedraw()

    private external fun _productType(): ProductType
    /**
     * Type, relation and requested major version with version mode of product transferring in requests.
     */
    internal val productType: ProductType
      get() = _productType()

    private external fun _productTypeChannel(): StatefulChannel<ProductType>
    /**
     * Channel to determine change of the product type with version [productType] transfered to server.
     */
    internal val productTypeChannel: StatefulChannel<ProductType>
      get() = _productTypeChannel()

    /**
     * Each read builds a new list from native code, so sources added later do not show up in a
     * list fetched earlier.
     */
    private external fun _getSources(): List<Source>
    /**
     * List of map sources.
     */
    public val sources: List<Source>
      get() = _getSources()

    /**
     * Remove map source.
     */
    public external fun removeSource(source: Source)

    private external fun _style(): Style
    private external fun _setStyle(style: Style)
    /**
     * Map style.
     */
    public var style: Style
      get() = _style()
      set(value) {
        _setStyle(value)
      }

    private external fun _styleChannel(): StatefulChannel<Style>
    /**
     * Channel to listen style [style] changes property for the map.
     */
    public val styleChannel: StatefulChannel<Style>
      get() = _styleChannel()

    /**
     * Getter for attribute handler for concrete [sublayerName].
     */
    public external fun sublayerAttributes(sublayerName: String): Attributes

    /**
     * Radius defaults to one pixel, so without an explicit radius only objects right under
     * centerPoint are returned.
     */
    public external fun getRenderedObjects(centerPoint: ScreenPoint, radius: ScreenDistance = ScreenDistance(1f)): Future<List<RenderedObjectInfo>>

    /**
     * Propagate user input event to map.
     * [event] - Event
     */
    @JvmName("\$processEvent")
    public external fun processEvent(event: Event)

    /**
     * The dollar JVM name keeps this internal native entry point apart from plain Java names.
     */
    @JvmName("\$takeSnapshot")
    internal external fun takeSnapshot(copyrightAlign: Alignment): ImageData

    public companion object
}
