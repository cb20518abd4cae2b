/*
 * Paging request for history items with limit, offset and filter; the defaults are 100, 0 and an
 * empty set.
 */
package ru.alneria.sdk.directory

import java.util.EnumSet

public data class SearchHistoryPage(
    val limit: Long = 100L,
    val offset: Long = 0L,
    val filter: EnumSet<SearchHistoryFilter> = EnumSet.noneOf(SearchHistoryFilter::class.java),
) {
    public companion object
}
