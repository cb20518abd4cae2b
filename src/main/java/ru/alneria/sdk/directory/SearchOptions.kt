/*
 * Holds the search settings of a search layout: search type, page size, sorting and suggestor
 * kind, each with a default. Settings written in XML are read from the layout's styled attributes
 * into a new instance. Unset attributes fall back to the same defaults the constructor uses.
 */
package ru.alneria.sdk.directory

import android.content.Context
import android.util.AttributeSet

import ru.alneria.sdk.R

data class SearchOptions(
    val searchType: SearchType = SearchType.defaultSearchType,
    val pageSize: Int = defaultPageSize,
    val sortingType: SortingType = SortingType.BY_RELEVANCE,
    val suggestorType: SuggestorType = SuggestorType.OBJECT
) {
    companion object {
        internal fun fromAttributes(context: Context, attrs: AttributeSet): SearchOptions {
            val typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.DGisSearchLayout, 0, 0)
            // -1 marks an unset attribute. Any value of 0 or above is used as an ordinal, so 1
            // gives SearchType.values()[1], the second declared constant. The XML values must
            // therefore follow the enum's declaration order.
            val searchType =
                typedArray.getInt(R.styleable.DGisSearchLayout_dgis_searchType, -1)
                    .run { if (this >= 0) SearchType.values()[this] else SearchType.defaultSearchType }
            val pageSize =
                typedArray.getInt(R.styleable.DGisSearchLayout_dgis_pageSize, defaultPageSize)
            val sortingType =
                typedArray.getInt(R.styleable.DGisSearchLayout_dgis_sortingType, -1)
                    .run { if (this >= 0) SortingType.values()[this] else defaultSortingType }
            val suggestorType =
                typedArray.getInt(R.styleable.DGisSearchLayout_dgis_suggestorType, -1)
                    .run { if (this >= 0) SuggestorType.values()[this] else defaultSuggestorType }
            // The typed array is recycled only after every read, because it can't be read once
            // recycled.
            typedArray.recycle()
            return SearchOptions(
                searchType = searchType,
                pageSize = pageSize,
                sortingType = sortingType,
                suggestorType = suggestorType
            )
        }

        private val defaultPageSize = 10
        private val defaultSortingType = SortingType.BY_RELEVANCE
        private val defaultSuggestorType = SuggestorType.OBJECT
    }
}
