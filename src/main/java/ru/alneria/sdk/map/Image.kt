package ru.alneria.sdk.map

import ru.alneria.sdk.NativeObject

/**
 * Class representing a map image.
 * @constructor Constructs an image.
 */
public class Image internal constructor(nativePtr: Long) : NativeObject(nativePtr) {

    /**
     * The empty companion object lets extension members be declared on Image.Companion.
     */
    public companion object {
    }
}
