/*
 * Wraps a native search query object that only the SDK constructs.
 */
package ru.alneria.sdk.directory

import ru.alneria.sdk.NativeObject

public class SearchQuery internal constructor(nativePtr: Long) : NativeObject(nativePtr) {
    public companion object
}
