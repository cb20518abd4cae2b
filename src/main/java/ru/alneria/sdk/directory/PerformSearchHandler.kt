/*
 * Wraps a native pointer and fetches its search query through a JNI call each time the property is
 * read.
 */
package ru.alneria.sdk.directory

import ru.alneria.sdk.NativeObject

class PerformSearchHandler(nativePtr: Long) : NativeObject(nativePtr) {
    val searchQuery: SearchQuery
        get() = _searchQuery()

    private external fun _searchQuery(): SearchQuery

    companion object
}
