/*
 * Exposes directory search through native methods on a native-backed object. An online manager is
 * created from an SDK context. Queries, suggestions and lookups by object id or string id each
 * return a Future that delivers the result later.
 */
package ru.alneria.sdk.directory

import ru.alneria.sdk.Context
import ru.alneria.sdk.DgisObjectId
import ru.alneria.sdk.Future
import ru.alneria.sdk.NativeObject
import ru.alneria.sdk.platform.Locale

public class SearchManager internal constructor(nativePtr: Long) : NativeObject(nativePtr) {
    public companion object {
        @JvmStatic
        public external fun createOnlineManager(context: Context): SearchManager
    }

    /**
     * The Future comes back at once, and the SearchResult is available when it completes.
     */
    public external fun search(query: SearchQuery): Future<SearchResult>

    public external fun suggest(query: SuggestQuery): Future<SuggestResult>

    public external fun searchByDirectoryObjectId(
        objectId: DgisObjectId
    ): Future<DirectoryObject>

    public external fun searchByDirectoryObjectIdWithLocale(
        objectId: DgisObjectId,
        locale: Locale?
    ): Future<DirectoryObject>

    public external fun searchById(id: String): Future<DirectoryObject>

    public external fun searchByIdWithLocale(id: String, locale: Locale?): Future<DirectoryObject>
}
