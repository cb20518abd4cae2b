/*
 * Wraps a native raster tile source whose opacity can be set after creation.
 */
package ru.alneria.sdk.map

import ru.alneria.sdk.Context

/**
 * Источник тайлового слоя вида Raster
 */

public class RasterTileSource internal constructor(nativePtr: Long) : Source(nativePtr) {
    /**
     * Builds the native object first through _constructor, then hands the returned handle to the
     * internal constructor.
     */
    @Suppress("unused")
    public constructor(
        context: Context,
        sublayerName: String,
        sourceTemplate: RasterUrlTemplate
    ) : this(
        _constructor(context, sublayerName, sourceTemplate)
    )

    /**
     * Прозрачность. 0 - полностью прозрачный, 1 - непрозрачный
     */
    public external fun setOpacity(opacity: Opacity)

    internal companion object {
        // Returns the native handle that becomes nativePtr.
        @JvmStatic
        private external fun _constructor(
            context: Context,
            sublayerName: String,
            sourceTemplate: RasterUrlTemplate
        ): Long
    }
}
