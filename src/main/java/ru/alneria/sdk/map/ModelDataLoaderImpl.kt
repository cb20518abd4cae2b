/*
 * Implements ModelDataLoader over a native object; load is a native call.
 */
package ru.alneria.sdk.map

import ru.alneria.sdk.NativeObject

internal class ModelDataLoaderImpl(nativePtr: Long) : NativeObject(nativePtr), ModelDataLoader {
    public override external fun load(): ByteArray

    companion object
}
