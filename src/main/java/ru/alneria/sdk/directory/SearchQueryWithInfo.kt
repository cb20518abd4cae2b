/*
 * Pairs a SearchQuery with a title and subtitle and also exposes rubric ids, all held in a native
 * object and read through private external getters.
 */
package ru.alneria.sdk.directory

import ru.alneria.sdk.NativeObject

public class SearchQueryWithInfo(nativePtr: Long) : NativeObject(nativePtr) {
    public val rubrics: List<RubricId>
        get() = _rubrics()

    public val searchQuery: SearchQuery
        get() = _searchQuery()

    public val subtitle: String
        get() = _subtitle()

    public val title: String
        get() = _title()

    /**
     * Delegates to the primary constructor with the Long that _constructor yields; rubrics is not
     * an argument here, so its value comes only from the native side.
     */
    public constructor(searchQuery: SearchQuery, title: String, subtitle: String) :
        this(_constructor(searchQuery, title, subtitle))

    private external fun _rubrics(): List<RubricId>

    private external fun _searchQuery(): SearchQuery

    private external fun _subtitle(): String

    private external fun _title(): String

    public companion object {
        // Creates the native object and returns its pointer
        @JvmStatic
        private external fun _constructor(searchQuery: SearchQuery, title: String, subtitle: String): Long
    }
}
