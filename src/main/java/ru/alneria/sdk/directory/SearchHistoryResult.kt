/*
 * Native-backed result of a history page query; items is fetched from the native side on each
 * read.
 */
package ru.alneria.sdk.directory

import ru.alneria.sdk.NativeObject

public class SearchHistoryResult internal constructor(
    nativePtr: Long,
) : NativeObject(nativePtr) {
    public val items: List<SearchHistoryItem> get() = _items()

    private external fun _items(): List<SearchHistoryItem>

    public companion object
}
