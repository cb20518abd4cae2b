/*
 * Exposes a lazy list's scroll position, size metrics and prefetch state, plus suspending
 * scrolling to an index.
 */
package lazy

import state.PrefetchState

interface LazyItemsProvider {
    val firstVisibleItemIndex: Int
    val firstVisibleItemScrollOffset: Float

    suspend fun scrollToItem(index: Int)
    val prefetchState: PrefetchState
    val itemCount: Int
    val averageItemSize: Float

}
