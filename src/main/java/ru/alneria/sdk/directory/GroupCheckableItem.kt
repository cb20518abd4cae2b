package ru.alneria.sdk.directory

/**
 * Checkable group of items.
 */
public class GroupCheckableItem internal constructor(
    nativePtr: Long,
) : CheckableItem(nativePtr) {
    /**
     * Returns a list of a grouped elements.
     */
    public val items: List<CheckableGroupedItem>
        get() = _items()

    /**
     * The native call runs on every read of items, so callers wanting one snapshot should store
     * the result.
     */
    private external fun _items(): List<CheckableGroupedItem>

    public companion object {}
}
