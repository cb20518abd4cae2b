package ru.alneria.sdk.map

import ru.alneria.sdk.NativeObject

/**
 * Follow controller backed by a native object.
 */
public open class FollowController internal constructor(
    nativePtr: Long
) : NativeObject(nativePtr) {

    /**
     * Empty companion, present for extension functions.
     */
    public companion object
}
