/*
 * Closed set of search screen states. Only Success and UpdatedQueryFromSuggest carry data, and a
 * when over it needs no else branch.
 */
package ru.alneria.sdk.directory

public sealed class SearchUiState {
    public object Loading : SearchUiState()

    public object NoResults : SearchUiState()

    public object SearchClosed : SearchUiState()

    public data class Success(public val value: List<SearchOrSuggestUiItem>) : SearchUiState()

    public data class UpdatedQueryFromSuggest(public val text: String, public val shouldUpdateQuery: Boolean) : SearchUiState()
}
