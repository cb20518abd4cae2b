package ru.alneria.sdk.map

import ru.alneria.sdk.NativeObject

/**
 * Event backed by a native object.
 */
public open class Event internal constructor(nativePtr: Long) : NativeObject(nativePtr) {

    /**
     * Empty companion, kept so that extensions can be declared on it.
     */
    public companion object
}
