/*
 * Native-backed suggest handler carrying a DirectoryObject; SuggestHandler holds it at variant
 * index 0, and asObjectHandler returns it.
 */
package ru.alneria.sdk.directory

import ru.alneria.sdk.JniAccess
import ru.alneria.sdk.NativeObject

/**
 * Handler for directory object.
 * @properties
 * * item: [DirectoryObject] (get)
 */
@Suppress("NativeTypeAccess", "NativeTypeReturn")
class SuggestObjectHandler internal constructor(nativePtr: Long): NativeObject(nativePtr) {

    /**
     * Fetched from native code on every read.
     */
    val item: DirectoryObject get() = this._item()

    @JniAccess
    private external fun _item(): DirectoryObject

    companion object
}
