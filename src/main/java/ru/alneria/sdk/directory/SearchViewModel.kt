/*
 * Backs a search view: it keeps the search settings applied through SearchViewConfigurator, runs
 * searches through a SearchManager that returns Futures, and turns the results into UI items with
 * bold text and optional distance strings. Typed text goes into queryFlow, whose collector is
 * started in init, while finished searches write _currentItems. A combine of _currentItems and
 * _isResultsVisible turns those two values into uiState, and tap handlers and closeSearch set
 * uiState directly. Registered SearchViewCallback objects are told about completed searches,
 * chosen objects and closing, always in the order they were added.
 */
package ru.alneria.sdk.directory

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.StyleSpan

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

import ru.alneria.sdk.DGis
import ru.alneria.sdk.Future
import ru.alneria.sdk.coordinates.GeoPoint
import ru.alneria.sdk.coordinates.GeoRect
import ru.alneria.sdk.coordinates.distance
import ru.alneria.sdk.directory.SearchOrSuggestUiItem.SearchUiItem
import ru.alneria.sdk.directory.SearchOrSuggestUiItem.SuggestUiItem
import ru.alneria.sdk.geometry.point
import ru.alneria.sdk.positioning.LocationService

public class SearchViewModel(options: SearchOptions) : ViewModel(), SearchViewConfigurator {

    /**
     * Ignores modelClass and always builds a SearchViewModel, so requesting any other ViewModel
     * class through this factory fails at the cast or at first use.
     */
    class Factory(private val options: SearchOptions) : ViewModelProvider.Factory {
        public override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return SearchViewModel(options) as T
        }
    }

    internal var searchManager: SearchManager

    internal var suggestFuture: Future<SuggestResult>? = null

    private var searchFuture: Future<SearchResult>? = null

    internal var pageSizeFlow: Int

    internal var areaOfInterestFlow: GeoRect? = null

    internal var spatialRestrictionsFlow: List<GeoPoint>? = null

    private var locationSource: LocationService? = null

    private var sortingTypeFlow: SortingType

    internal var suggestorTypeFlow: SuggestorType

    internal var allowedSuggestedTypesFlow: List<SuggestedType> = emptyList()

    private var allowedSearchResulTypes: List<ObjectType> = emptyList()

    private val viewModelScope: CoroutineScope = MainScope()

    private val queryFlow: MutableStateFlow<String> = MutableStateFlow(value = "")

    /**
     * Starts true and is internal, so it can be read and reset by code in the module outside this
     * class.
     */
    internal var isSuggestEmittingForFirstTime = true

    // Matched part offsets and lengths are given in bytes of the UTF-8 encoded text.
    private fun boldMatchedSubstrings(text: String, matchedParts: List<MarkedUpTextSpan>): SpannedString {
        // Kotlin's toByteArray encodes as UTF-8, which matches the byte-based offsets. For
        // example, in "Café bar" the match "bar" has byte offset 6, because é takes two bytes. The
        // decoded five-byte prefix "Café " has length 5, so the span covers chars 5 to 8.
        val fullBytes = text.toByteArray()
        val spannable = SpannableString.valueOf(text)

        matchedParts.forEach { span ->
            val matchStr = fullBytes.copyOfRange(
                span.offset.toInt(),
                span.offset.toInt() + span.length.toInt()
            ).decodeToString()

            // Char offsets come from decoding the byte prefixes, so each span is bolded at its own
            // position and stays within the text.
            val startInText = fullBytes.copyOfRange(0, span.offset.toInt()).decodeToString().length
                .coerceAtMost(text.length)
            // copyOfRange throws if offset plus length runs past the encoded byte count, so spans
            // must lie within the UTF-8 text.
            val endInText = fullBytes.copyOfRange(0, span.offset.toInt() + span.length.toInt())
                .decodeToString().length.coerceIn(startInText, text.length)

            spannable.setSpan(
                StyleSpan(Typeface.BOLD),
                startInText,
                endInText,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }

        return SpannedString(spannable)
    }

    /**
     * Closes any pending suggest and search futures before starting, so searchFuture only ever
     * holds the newest request.
     */
    private fun runSearch(query: SearchQuery) {
        suggestFuture?.close()
        searchFuture?.close()
        val future = searchManager.search(query)
        searchFuture = future
        future.onComplete({ result ->
            val firstPage = result.firstPage
            // A result with no first page is treated like an empty result: the list is cleared and
            // callbacks still get searchCompletedSuccessfully with an empty list.
            if (firstPage != null) {
                _currentItems.value = firstPage.items.map { toSearchUiItem(it) }
                searchResultCallback.forEach {
                    it.searchCompletedSuccessfully(firstPage.items)
                }
            } else {
                _currentItems.value = listOf()
                searchResultCallback.forEach {
                    it.searchCompletedSuccessfully(listOf())
                }
            }
        },
        { exception ->
            _currentItems.value = listOf()
            searchResultCallback.forEach {
                it.searchCompletedWithException(exception.message ?: "")
            }
        })
    }

    /**
     * Setting this list re-runs the combine in init, so an empty list always yields NoResults
     * whatever the visibility is.
     */
    internal val _currentItems = kotlinx.coroutines.flow.MutableStateFlow<List<SearchOrSuggestUiItem>>(listOf())

    private val _isResultsVisible = kotlinx.coroutines.flow.MutableStateFlow<Boolean>(false)

    internal val _uiState = kotlinx.coroutines.flow.MutableStateFlow<SearchUiState>(SearchUiState.NoResults)

    /**
     * The handler checks are separate ifs, not else-ifs, so a handler reporting more than one kind
     * runs every matching branch.
     */
    val adapterItemCallback = object : AdapterItemCallback {
        override fun suggestItemTappedCallback(item: SuggestUiItem) {

            if (item.handler.isObjectHandler) {
                _uiState.value = SearchUiState.UpdatedQueryFromSuggest(item.title.toString(), false)
                searchResultCallback.forEach {
                    it.directoryObjectChosen(item.handler.asObjectHandler!!.item)
                }
            }

            if (item.handler.isPerformSearchHandler) {
                _uiState.value = SearchUiState.UpdatedQueryFromSuggest(item.title.toString(), false)
                performSearch(query = item.handler.asPerformSearchHandler!!.searchQuery)
            }
            // Only the UI state is updated here, with the flag set to true, while queryFlow and
            // the search are left as they are.
            if (item.handler.isIncompleteTextHandler) {
                val previous = queryFlow.value
                val queryText = item.handler.asIncompleteTextHandler!!.queryText
                _uiState.value = SearchUiState.UpdatedQueryFromSuggest(queryText, true)
            }
        }

        override fun searchItemTappedCallback(item: SearchUiItem) {
            _uiState.value = SearchUiState.UpdatedQueryFromSuggest(item.title.toString(), false)
            searchResultCallback.forEach {
                it.directoryObjectChosen(item.directoryObject)
            }
        }
    }

    internal val searchResultCallback: MutableList<SearchViewCallback> = mutableListOf()

    public val uiState: StateFlow<SearchUiState> = _uiState


    init {
        pageSizeFlow = options.pageSize
        sortingTypeFlow = options.sortingType
        searchManager = options.searchType.searchManager(DGis.context())
        suggestorTypeFlow = options.suggestorType

        viewModelScope.launch {
            // stateIn is the suspending form, which keeps collecting the combined flow in
            // viewModelScope. Each change to items or visibility rewrites _uiState as a side
            // effect, replacing any state set directly by taps or closeSearch.
            combine(_currentItems, _isResultsVisible) { items, isVisible ->
                if (items.isEmpty()) {
                    _uiState.value = SearchUiState.NoResults
                } else if (!isVisible) {
                    _uiState.value = SearchUiState.NoResults
                } else {
                    _uiState.value = SearchUiState.Success(items)
                }

            }.stateIn(viewModelScope)
        }


        viewModelScope.launch {
            // The collector receives this view model, so each new query text reaches it on the
            // main scope. StateFlow drops repeated equal strings.
            queryFlow.collect(SearchViewModelClosure2x1(this@SearchViewModel))
        }

    }

    private fun toSearchUiItem(directoryObject: DirectoryObject): SearchUiItem {
        // A distance is shown only when a location provider is set, it has a last location and the
        // object has a marker position. Otherwise distanceString stays null.
        val lastLocation = locationSource?.lastLocation
        var distanceString: String? = null
        if (locationSource != null && lastLocation != null) {
            val distanceInMeters = directoryObject.markerPosition?.point?.distance(
                GeoPoint(
                    latitude = lastLocation.latitude,
                    longitude = lastLocation.longitude
                )
            )
            if (distanceInMeters != null) {
                distanceString = distanceInMeters.formattedKm
            }
        }

        return SearchUiItem(
            title = SpannedString(SpannableStringBuilder().apply {
                val start = length
                append(directoryObject.title)
                setSpan(
                    StyleSpan(Typeface.BOLD),
                    start, length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }),
            subtitle = SpannedString(SpannableStringBuilder().apply {
                append(directoryObject.subtitle)
            }),
            directoryObject = directoryObject,
            distance = distanceString,
            objectId = directoryObject.id
        )
    }

    internal fun toSuggestUiItem(suggest: Suggest): SuggestUiItem {
        val lastLocation = locationSource?.lastLocation
        var distanceString: String? = null
        var directoryObject: DirectoryObject? = null
        // Only object handlers carry a DirectoryObject, so suggestions for incomplete text or a
        // search get null here and no distance.
        if (suggest.handler.isObjectHandler) {
            directoryObject = suggest.handler.asObjectHandler!!.item
        }
        if (suggest.handler.isObjectHandler && lastLocation != null) {
            val distanceInMeters = suggest.handler.asObjectHandler!!.item.markerPosition?.point?.distance(
                GeoPoint(
                    latitude = lastLocation.latitude,
                    longitude = lastLocation.longitude
                )
            )
            if (distanceInMeters != null) {
                distanceString = distanceInMeters.formattedKm
            }
        }
        return SuggestUiItem(
            title = boldMatchedSubstrings(suggest.title.text, suggest.title.matchedParts),
            subtitle = boldMatchedSubstrings(suggest.subtitle.text, suggest.subtitle.matchedParts),
            distance = distanceString,
            directoryObject = directoryObject,
            handler = suggest.handler
        )

    }

    fun addSearchViewCallback(callback: SearchViewCallback) {
        // Duplicates are not filtered, so a callback added twice is notified twice.
        searchResultCallback.add(callback)
    }

    override fun onCleared() {
        // MainScope is not tied to the ViewModel lifecycle, so cancelling it here stops both the
        // combine and the query collector.
        viewModelScope.cancel()
    }

    public fun closeSearch() {
        // Callbacks are notified before the state changes to SearchClosed. A later change to items
        // or visibility replaces that state through the combine.
        searchResultCallback.forEach {
            it.searchClosed()
        }
        _uiState.value = SearchUiState.SearchClosed
    }

    public fun hideSearchResults() {
        // Pending requests are closed so their results are not fetched for a hidden list. The
        // visibility change then makes the combine emit NoResults.
        suggestFuture?.close()
        searchFuture?.close()
        _isResultsVisible.value = false
    }

    public fun showSearchResults() {
        _isResultsVisible.value = true
    }

    public fun setQuery(query: String) {
        // Visibility is set first, so results produced for the new query are shown as soon as the
        // combine sees them.
        _isResultsVisible.value = true
        queryFlow.value = query
    }

    /**
     * Builds the query from the current text and the current settings. Allowed result types are
     * applied only when the list is non-empty, so an empty list leaves the builder's default.
     */
    public fun performSearch() {
        runSearch(
            SearchQueryBuilder.fromQueryText(queryFlow.value)
                .setPageSize(pageSizeFlow)
                .setAreaOfInterest(areaOfInterestFlow)
                .setSpatialRestriction(spatialRestrictionsFlow)
                .setSortingType(sortingTypeFlow)
                .apply {
                    if (allowedSearchResulTypes.isNotEmpty()) {
                        setAllowedResultTypes(allowedSearchResulTypes)
                    }
                }.build()
        )
    }

    /**
     * Starts from the suggestion's own query and overrides its page size, area, spatial
     * restriction, sorting and allowed types with this view model's settings.
     */
    private fun performSearch(query: SearchQuery) {
        query.apply {
            runSearch(
                SearchQueryBuilder.fromQuery(query)
                    .setPageSize(pageSizeFlow)
                    .setAreaOfInterest(areaOfInterestFlow)
                    .setSpatialRestriction(spatialRestrictionsFlow)
                    .setSortingType(sortingTypeFlow)
                    .apply {
                        if (allowedSearchResulTypes.isNotEmpty()) {
                            setAllowedResultTypes(allowedSearchResulTypes)
                        }
                    }.build()
            )
        }
    }


    /**
     * Like the other setters, this only stores the value, which takes effect on the next request
     * that reads it and does not change items already shown.
     */
    public override fun setAllowedSuggestedTypes(allowedSuggestedTypes: List<SuggestedType>) {
        allowedSuggestedTypesFlow = allowedSuggestedTypes
    }

    public override fun setSuggestorType(suggestorType: SuggestorType) {
        suggestorTypeFlow = suggestorType
    }

    public override fun setAllowedSearchResultTypes(allowedSearchResultTypes: List<ObjectType>) {
        this.allowedSearchResulTypes = allowedSearchResultTypes
    }

    public override fun setPageSize(size: Int) {
        pageSizeFlow = size
    }

    public override fun setSortingType(sortingType: SortingType) {
        sortingTypeFlow = sortingType
    }

    public override fun setSearchType(type: SearchType) {
        // Replaces the manager used by later calls. A future from the old manager stays in
        // searchFuture until the next search closes it.
        searchManager = type.searchManager(DGis.context())
    }

    public override fun setAreaOfInterest(rect: GeoRect?) {
        areaOfInterestFlow = rect
    }

    public override fun setSpatialRestrictions(spatialRestriction: List<GeoPoint>?) {
        spatialRestrictionsFlow = spatialRestriction
    }

    public override fun setLocationProvider(provider: LocationService?) {
        // Passing null turns off distance strings for items built from now on.
        locationSource = provider
    }

}
