package listscroll

import androidx.compose.foundation.lazy.LazyListState

/**
 * True when the last item of the list is visible (an empty list counts as scrolled to its end).
 * Reads layoutInfo, so a composition calling it follows the scroll.
 */
fun isScrolledToEnd(lazyListState: LazyListState): Boolean {
    val layoutInfo = lazyListState.layoutInfo
    val lastVisible = layoutInfo.visibleItemsInfo.lastOrNull() ?: return true
    return lastVisible.index == layoutInfo.totalItemsCount - 1
}
