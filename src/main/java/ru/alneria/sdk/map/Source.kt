package ru.alneria.sdk.map

import ru.alneria.sdk.NativeObject

/**
 * Base class that wraps a native pointer and is open for subclassing.
 */
open class Source(nativePtr: Long) : NativeObject(nativePtr) {
    companion object
}
