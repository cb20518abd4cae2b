/*
 * Counts the pins on one lazy item. The first pin adds the item to the shared PinnedItemList and
 * forwards a pin to the parent container. The last release undoes both steps. The item serves as
 * its own pin handle, so each pin() must be matched by one release(). Index, count, handle and
 * parent are kept in snapshot state.
 */
package lazy

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.layout.PinnableContainer

internal class PinnedItem(
    override val key: Any?,
    private val pinnedItemList: PinnedItemList
) : PinnableContainer, PinnableContainer.PinnedHandle, PinnedItemList.Entry {
    override var index by mutableIntStateOf(-1)

    /**
     * The number of active pins on this item.
     */
    private var pinCount by mutableIntStateOf(0)

    private var pinnedHandle: PinnableContainer.PinnedHandle? by mutableStateOf(null)

    private var parent: PinnableContainer? by mutableStateOf(null)

    val parentContainer: PinnableContainer?
        get() = parent

    override fun pin(): PinnableContainer.PinnedHandle {
        if (pinCount == 0) {
            pinnedItemList.add(this)
            pinnedHandle = parentContainer?.pin()
        }

        pinCount++

        return this
    }

    fun releaseAll() {
        repeat(pinCount) { release() }
    }

    override fun release() {
        // Releasing more often than the item was pinned fails here, and releaseAll repeats exactly
        // pinCount times.
        check(pinCount > 0) { "Release should only be called once" }

        pinCount--
        if (pinCount == 0) {
            pinnedItemList.remove(this)
            pinnedHandle?.release()
            pinnedHandle = null
        }
    }

    fun updateParent(value: PinnableContainer?) {
        // Reading the current state here must not subscribe the caller to changes.
        Snapshot.withoutReadObservation {
            if (value !== parent) {
                parent = value

                // If the parent changes while the item is pinned, the held handle moves to the new
                // parent so the pin still reaches upward.
                if (pinCount > 0) {
                    pinnedHandle?.release()
                    pinnedHandle = value?.pin()
                }
            }
        }
    }

}
