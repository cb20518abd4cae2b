/*
 * Applies each SearchUiState passed to emit to a SearchLayout's views: it toggles the results list
 * and loading indicator, hands result lists to the adapter, removes the inflated content on close,
 * and forwards suggested query text to the input.
 */
package ru.alneria.sdk.directory

import android.view.View
import kotlinx.coroutines.flow.FlowCollector

internal class SearchLayoutOnAttachedToWindowClosure3x1x1(
    private val searchLayout: SearchLayout
) : FlowCollector<SearchUiState> {
    override suspend fun emit(value: SearchUiState) {
        when (value) {
            SearchUiState.Loading -> {
                searchLayout.recyclerView.visibility = View.GONE
                searchLayout.loadingIndicator.visibility = View.VISIBLE
            }
            SearchUiState.NoResults -> {
                searchLayout.loadingIndicator.visibility = View.GONE
                searchLayout.recyclerView.visibility = View.GONE
            }
            SearchUiState.SearchClosed -> {
                // Removes the inflated content, and the SearchLayout itself stays in its parent.
                searchLayout.removeView(searchLayout.binding.root)

            }
            is SearchUiState.Success -> {
                // Visibility changes wait for the submitList commit callback, so the list appears
                // only once the adapter holds the new items.
                searchLayout.searchAndSuggestRVAdapter.submitList(value.value) {
                    searchLayout.recyclerView.visibility = View.VISIBLE
                    searchLayout.loadingIndicator.visibility = View.GONE
                }
            }
            is SearchUiState.UpdatedQueryFromSuggest -> {
                searchLayout.recyclerView.visibility = View.VISIBLE
                // Unlike Loading, this shows the list and the loading indicator together.
                searchLayout.loadingIndicator.visibility = View.VISIBLE
                searchLayout.searchInputView.updateQueryTextFromSuggest(value.text, value.shouldUpdateQuery)
            }
        }
    }
}
