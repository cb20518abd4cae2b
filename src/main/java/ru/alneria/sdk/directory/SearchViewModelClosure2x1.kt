/*
 * Collects query texts and drives SearchViewModel's suggest state. Each emitted value first closes
 * any pending suggest future. A non-empty value builds a SuggestQuery from the view model's page
 * size, area of interest, suggestor type, spatial restriction and allowed types, then stores the
 * new future, whose completion callbacks write _currentItems. An empty value resets items and
 * notifies search callbacks. Loading is shown only for the first non-empty query after a reset,
 * tracked by isSuggestEmittingForFirstTime.
 */
package ru.alneria.sdk.directory

import kotlinx.coroutines.flow.FlowCollector
import util.AutoCloseables

/**
 * Turns each query text into a suggest request; an empty query clears the items and aborts the search.
 */
internal class SearchViewModelClosure2x1(
    private val viewModel: SearchViewModel
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Releases the previous suggest future before it is replaced or cleared.
        viewModel.suggestFuture?.let { AutoCloseables.close(it) }
        if (value.isNotEmpty()) {
            if (viewModel.isSuggestEmittingForFirstTime) {
                viewModel._uiState.value = SearchUiState.Loading
                // Sets the flag to false, so Loading appears once until an empty query sets it
                // back to true.
                viewModel.isSuggestEmittingForFirstTime = !viewModel.isSuggestEmittingForFirstTime
            }
            val builder = SuggestQueryBuilder.fromQueryText(value)
                .setLimit(viewModel.pageSizeFlow)
                .setAreaOfInterest(viewModel.areaOfInterestFlow)
                .setSuggestorType(viewModel.suggestorTypeFlow)
                .setSpatialRestriction(viewModel.spatialRestrictionsFlow)
            // An empty list is skipped, so setAllowedResultTypes is never called with one.
            if (viewModel.allowedSuggestedTypesFlow.isNotEmpty())
                builder.setAllowedResultTypes(viewModel.allowedSuggestedTypesFlow)

            val query = builder.build()

            viewModel.suggestFuture = viewModel.searchManager.suggest(query)

            viewModel.suggestFuture?.let {
                // Both callbacks replace the whole item list; an error leaves an empty list rather
                // than the old items.
                it.onComplete(
                    resultCallback = { suggestResult ->
                        if (suggestResult.suggests.isEmpty())
                            viewModel._currentItems.value = emptyList()
                        viewModel._currentItems.value = suggestResult.suggests.map(viewModel::toSuggestUiItem)
                    },
                    errorCallback = { _ ->
                        viewModel._currentItems.value = emptyList()
                    }
                )
            }
        } else {
            viewModel.suggestFuture?.let { AutoCloseables.close(it) }
            viewModel._currentItems.value = emptyList()
            // Each registered search callback is told the search was aborted.
            viewModel.searchResultCallback.forEach {
                it.searchAborted()
            }
            viewModel.isSuggestEmittingForFirstTime = true
        }

    }
}
