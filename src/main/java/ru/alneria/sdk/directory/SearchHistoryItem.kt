/*
 * Holds one search history entry as either a DirectoryObject or a SearchQueryWithInfo, tagged by a
 * byte index: 0 for an object and 1 for a query. The is and as accessors and match all branch on
 * that tag, so the tag must agree with the value's type.
 */
package ru.alneria.sdk.directory

public class SearchHistoryItem private constructor(
    public val value: Any?,
    private val index: Byte,
) {
    public constructor(directoryObject: DirectoryObject) : this(directoryObject, 0.toByte())

    public constructor(searchQuery: SearchQueryWithInfo) : this(searchQuery, 1.toByte())

    public val isDirectoryObject: Boolean get() = index == 0.toByte()

    /**
     * Returns null instead of throwing when the entry is a query.
     */
    public val asDirectoryObject: DirectoryObject? get() =
            when (index) {
                0.toByte() -> value as DirectoryObject?
                else -> null
            }

    public val isSearchQuery: Boolean get() = index == 1.toByte()

    public val asSearchQuery: SearchQueryWithInfo? get() =
            when (index) {
                1.toByte() -> value as SearchQueryWithInfo?
                else -> null
            }

    /**
     * Two entries are equal only when they have the same tag and equal values.
     */
    override fun equals(other: Any?): Boolean =
            if (this === other) true
            else if (other !is SearchHistoryItem) false
            else index == other.index && value == other.value

    /**
     * Example: tag 1 with a value that hashes to 5 gives 31 * 1 + 5 = 36.
     */
    override fun hashCode(): Int {
        var res = index.toInt()
        res = 31 * res + (value?.hashCode() ?: 0)
        return res
    }

    override fun toString(): String = "SearchHistoryItem($value)"

    /**
     * Calls exactly one lambda, chosen by the tag; the throw branch is unreachable through the
     * public constructors, which only set 0 or 1.
     */
    public fun <T> match(directoryObject: (DirectoryObject) -> T, searchQuery: (SearchQueryWithInfo) -> T): T =
            when (index) {
                0.toByte() -> directoryObject(value as DirectoryObject)
                1.toByte() -> searchQuery(value as SearchQueryWithInfo)
                else -> throw RuntimeException("Invalid variant index")
            }

    public companion object
}
