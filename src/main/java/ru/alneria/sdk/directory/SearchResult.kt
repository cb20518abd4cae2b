/*
 * Read-only view of a native search result. Each public property has only a custom getter that
 * calls its private external function, so there is no backing field and every access fetches the
 * value from native code again.
 */
package ru.alneria.sdk.directory

import ru.alneria.sdk.DgisObjectId
import ru.alneria.sdk.Future
import ru.alneria.sdk.NativeObject
import ru.alneria.sdk.geometry.Geometry

public class SearchResult(nativePtr: Long) : NativeObject(nativePtr) {
    public val actionWidgets: List<Widget>
        get() = _actionWidgets()

    public val autoUseFirstResult: Boolean
        get() = _autoUseFirstResult()

    public val dynamicFilters: List<DynamicFilter>
        get() = _dynamicFilters()

    /**
     * firstPage and representativeArea are nullable, so callers must handle a result that has no
     * page or no area.
     */
    public val firstPage: Page?
        get() = _firstPage()

    /**
     * Marker infos arrive as a Future, unlike the other properties, which return their values
     * directly.
     */
    public val itemMarkerInfos: Future<List<ItemMarkerInfo>>
        get() = _itemMarkerInfos()

    public val mainWidgets: List<Widget>
        get() = _mainWidgets()

    public val representativeArea: Geometry?
        get() = _representativeArea()

    public val searchResultType: SearchResultType
        get() = _searchResultType()

    private external fun _actionWidgets(): List<Widget>

    private external fun _autoUseFirstResult(): Boolean

    private external fun _dynamicFilters(): List<DynamicFilter>

    private external fun _firstPage(): Page?

    private external fun _itemMarkerInfos(): Future<List<ItemMarkerInfo>>

    private external fun _mainWidgets(): List<Widget>

    private external fun _representativeArea(): Geometry?

    private external fun _searchResultType(): SearchResultType

    /**
     * Takes a list of object ids and returns a list of Futures, each yielding a list of
     * UIMarkerInfo.
     */
    public external fun markerTitles(objectIds: List<DgisObjectId>): List<Future<List<UIMarkerInfo>>>

    public companion object
}
