package ru.alneria.sdk.directory

import ru.alneria.sdk.NativeObject

/**
 * A filter offered by a search result or widget; its content is read from native code.
 */
class DynamicFilter internal constructor(nativePtr: Long) : NativeObject(nativePtr) {
    companion object
}
