/*
 * Maps a SearchType to a SearchManager; every value yields an online manager.
 */
@file:JvmName("SearchTypeKt")

package ru.alneria.sdk.directory

import ru.alneria.sdk.Context

public fun SearchType.searchManager(context: Context): SearchManager =
    SearchManager.createOnlineManager(context)
