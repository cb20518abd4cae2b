/*
 * Wraps a native source holding a my-location map object. The full constructor asks native
 * _constructor for a handle built from the context, controller settings and marker type, then
 * passes that handle to Source; item is fetched from native on every read.
 */
package ru.alneria.sdk.map

import ru.alneria.sdk.Context

public class MyLocationMapObjectSource : Source {

    public companion object {
        @JvmStatic
        private external fun _constructor(context: Context, controllerSettings: ru.alneria.sdk.map.MyLocationControllerSettings, markerType: ru.alneria.sdk.map.MyLocationMapObjectMarkerType): Long
    }

    public constructor(nativePtr: Long) : super(nativePtr)

    /**
     * Defaults build a new MyLocationControllerSettings and pick MODEL, so only context is
     * required.
     */
    public constructor(
        context: Context,
        controllerSettings: ru.alneria.sdk.map.MyLocationControllerSettings = ru.alneria.sdk.map.MyLocationControllerSettings(),
        markerType: ru.alneria.sdk.map.MyLocationMapObjectMarkerType = ru.alneria.sdk.map.MyLocationMapObjectMarkerType.MODEL
    ) : this(_constructor(context, controllerSettings, markerType))

    public val item: ru.alneria.sdk.map.MyLocationMapObject
        get() = _item()

    private external fun _item(): ru.alneria.sdk.map.MyLocationMapObject
}
