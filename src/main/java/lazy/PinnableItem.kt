/*
 * Gives each lazy item's content a PinnedItem as its pinnable container, kept across
 * recompositions for the same key and list, with its index and parent container refreshed on every
 * pass.
 */
package lazy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.layout.LocalPinnableContainer

@Composable
internal fun PinnableItem(key: Any?, index: Int, pinnedItemList: PinnedItemList, content: @Composable () -> Unit) {
    val pinnedItem = remember(key, pinnedItemList) { PinnedItem(key, pinnedItemList) }
    pinnedItem.index = index

    pinnedItem.updateParent(LocalPinnableContainer.current)
    DisposableEffect(pinnedItem) {
        // Leaving composition drops every remaining pin, so the item leaves the pinned list and
        // its parent pin is released.
        onDispose { pinnedItem.releaseAll() }
    }

    CompositionLocalProvider(LocalPinnableContainer provides pinnedItem, content = content)
}
