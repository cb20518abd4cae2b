package ru.alneria.sdk.map

import java.util.EnumSet
import ru.alneria.sdk.NativeObject
import ru.alneria.sdk.coordinates.GeoPoint

/**
 * Handles gestures.
 */
public class GestureManager public constructor(
    nativePtr: Long
) : NativeObject(nativePtr) {
    /**
     * Each read returns a set built by native code; changing it does nothing until it is assigned
     * back through enabledGestures.
     */
    private external fun _enabledGestures(): EnumSet<Gesture>

    private external fun _setEnabledGestures(flags: EnumSet<Gesture>)

    /**
     * Contains all gestures flags
     */
    public var enabledGestures: EnumSet<Gesture>
        get() = _enabledGestures()
        set(`value`) {
            // Replaces the whole enabled set; gestures missing from value are turned off.
            _setEnabledGestures(value)
        }

    /**
     * Settings properties follow the same pattern: the getter returns a native snapshot and the
     * setter pushes a full settings object.
     */
    private external fun _multitouchShiftSettings(): MultiTouchShiftSettings

    private external fun _setMultitouchShiftSettings(settings: MultiTouchShiftSettings)

    /**
     * Multi-touch shift gesture settings
     */
    public var multitouchShiftSettings: MultiTouchShiftSettings
        get() = _multitouchShiftSettings()
        set(`value`) {
            // Edit a copy and assign it back; changes to a fetched object are never sent by this
            // class.
            _setMultitouchShiftSettings(value)
        }

    private external fun _rotationSettings(): RotationSettings

    private external fun _setRotationSettings(settings: RotationSettings)

    /**
     * Rotation gesture settings
     */
    public var rotationSettings: RotationSettings
        get() = _rotationSettings()
        set(`value`) {
            _setRotationSettings(value)
        }

    private external fun _scalingSettings(): ScalingSettings

    private external fun _setScalingSettings(settings: ScalingSettings)

    /**
     * Scaling gesture settings
     */
    public var scalingSettings: ScalingSettings
        get() = _scalingSettings()
        set(`value`) {
            _setScalingSettings(value)
        }

    private external fun _tiltSettings(): TiltSettings

    private external fun _setTiltSettings(settings: TiltSettings)

    /**
     * Tilt gesture settings
     */
    public var tiltSettings: TiltSettings
        get() = _tiltSettings()
        set(`value`) {
            _setTiltSettings(value)
        }

    /**
     * Disables given gesture
     */
    public external fun disableGesture(gesture: Gesture)

    /**
     * Gives the opportunity to enable a previously disable gesture
     */
    public external fun enableGesture(gesture: Gesture)

    /**
     * Is given gesture enabled
     * @param gesture gesture
     * @return true if given gesture enabled
     */
    public external fun gestureEnabled(gesture: Gesture): Boolean

    /**
     * Set groups of gestures which could work only exclusively
     * @param rules array of gestures flags in each [EnumSet]
     */
    public external fun setMutuallyExclusiveGestures(rules: List<EnumSet<Gesture>>)

    /**
     * Set the event processing mode for position point change
     * @param settings event processing mode
     */
    public external fun setSettingsAboutMapPositionPoint(settings: EventsProcessingSettings)

    /**
     * Set coordinates of target point.
     * To disable target point pass null in method
     * @param geoPoint position of target point in geo-coordinates
     */
    public external fun setTargetGeoPoint(geoPoint: GeoPoint?)

    /**
     * Empty companion kept as an anchor for extension functions.
     */
    public companion object
}
