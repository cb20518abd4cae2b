package ru.alneria.sdk.platform

import ru.alneria.sdk.NativeObject

/**
 * HTTP caching
 */
class HttpCacheManager internal constructor(nativePtr: Long) : NativeObject(nativePtr) {

    /**
     * Clear cache
     */
    external fun clear()

    /**
     * Maximum cache size in bytes
     */
    var maxSize: Long
        get() = _getMaxSize()
        set(size) = _setMaxSize(size)

    /**
     * Native accessors behind maxSize; the property only forwards to them.
     */
    private external fun _getMaxSize(): Long
    private external fun _setMaxSize(size: Long)

    /**
     * Current cache size in bytes
     */
    val currentSize: Long
        get() = _getCurrentSize()

    /**
     * Read on every access, so the value tracks the native cache as it grows or is cleared.
     */
    private external fun _getCurrentSize(): Long

    companion object
}
