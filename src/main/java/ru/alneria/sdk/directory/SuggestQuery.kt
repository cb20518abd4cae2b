package ru.alneria.sdk.directory

import ru.alneria.sdk.NativeObject

/**
 * The class used to build a selector asking for search suggests.
 */
@Suppress("NativeTypeAccess", "NativeTypeReturn")
class SuggestQuery internal constructor(nativePtr: Long): NativeObject(nativePtr) { 
    /**
     * This is an opaque native handle, and it is created only through SuggestQueryBuilder.build.
     */
    companion object { }
}
