/*
 * Models one list row, either a suggestion or a search result. Both share a styled title, an
 * optional subtitle and distance text, so one list can show both.
 */
package ru.alneria.sdk.directory

import android.text.SpannedString

import ru.alneria.sdk.DgisObjectId

sealed class SearchOrSuggestUiItem {
    abstract val title: SpannedString
    abstract val subtitle: SpannedString?
    abstract val distance: String?

    data class SuggestUiItem(
        val directoryObject: DirectoryObject? = null,
        override val title: SpannedString,
        override val subtitle: SpannedString? = null,
        override val distance: String? = null,
        val handler: SuggestHandler
    ) : SearchOrSuggestUiItem()

    /**
     * Unlike a suggestion, a search result always carries its directory object and a subtitle.
     */
    data class SearchUiItem(
        val directoryObject: DirectoryObject,
        override val title: SpannedString,
        override val subtitle: SpannedString,
        override val distance: String? = null,
        val objectId: DgisObjectId? = null
    ) : SearchOrSuggestUiItem()
}
