/*
 * Wraps a native search history store. The public constructor gets a native handle for a Context,
 * and every method and property reads or changes the store through native calls. items returns a
 * Future that completes with one page of entries, and onHistoryChanged exposes a Channel of
 * ChangeType values.
 */
package ru.alneria.sdk.directory

import ru.alneria.sdk.Channel
import ru.alneria.sdk.Context
import ru.alneria.sdk.Future
import ru.alneria.sdk.NativeObject

public class SearchHistory internal constructor(
    nativePtr: Long,
) : NativeObject(nativePtr) {
    public constructor(context: Context) : this(_constructor(context))

    public val onHistoryChanged: Channel<ChangeType> get() = _onHistoryChanged()

    /**
     * Each read calls the native side; nothing is cached here.
     */
    public val capacity: Long get() = _capacity()

    public external fun items(page: SearchHistoryPage): Future<SearchHistoryResult>

    public external fun addItems(items: List<SearchHistoryItem>)

    public external fun addItem(item: SearchHistoryItem)

    public external fun removeItems(items: List<SearchHistoryItem>)

    public external fun removeItem(item: SearchHistoryItem)

    public external fun clear()

    public companion object {
        @JvmStatic private external fun _constructor(context: Context): Long
    }

    private external fun _onHistoryChanged(): Channel<ChangeType>

    private external fun _capacity(): Long
}
