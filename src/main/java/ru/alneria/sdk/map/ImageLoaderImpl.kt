package ru.alneria.sdk.map

import ru.alneria.sdk.NativeObject

/**
 * Implementation of a map image loader.
 * @constructor Constructs a loader for map images.
 */
internal class ImageLoaderImpl(nativePtr: Long) : NativeObject(nativePtr), ImageLoader {

    public companion object {
    }

    /**
     * The body is supplied natively through JNI, and no Kotlin code runs here.
     */
    public external override fun load(): ImageData
}
