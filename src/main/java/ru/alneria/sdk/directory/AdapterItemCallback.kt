/*
 * Receives taps on list items, with one method per search or suggest item kind.
 */
package ru.alneria.sdk.directory

interface AdapterItemCallback {

    fun searchItemTappedCallback(item: SearchOrSuggestUiItem.SearchUiItem)

    fun suggestItemTappedCallback(item: SearchOrSuggestUiItem.SuggestUiItem)
}
