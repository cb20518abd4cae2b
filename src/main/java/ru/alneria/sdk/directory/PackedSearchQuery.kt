/*
 * Wraps a search query read only through external native functions, convertible to and from
 * SearchQuery and ByteArray. Properties have no backing field: each read calls its private
 * external twin again, so nothing is cached in Kotlin.
 */
package ru.alneria.sdk.directory

import ru.alneria.sdk.BuildingId
import ru.alneria.sdk.DgisObjectId
import ru.alneria.sdk.Meter
import ru.alneria.sdk.NativeObject
import ru.alneria.sdk.coordinates.GeoPoint
import ru.alneria.sdk.coordinates.GeoRect
import ru.alneria.sdk.platform.Locale

class PackedSearchQuery(nativePtr: Long) : NativeObject(nativePtr) {
    /**
     * Returns a SearchQuery built natively from this packed form.
     */
    external fun toSearchQuery(): SearchQuery
    /**
     * Serializes this query natively into a ByteArray.
     */
    external fun toBytes(): ByteArray

    /**
     * areaOfInterest, geoPoint, radius, spatialRestriction, buildingId, orgId and locale are
     * nullable; callers must handle null for each.
     */
    private external fun _areaOfInterest(): GeoRect?
    val areaOfInterest: GeoRect? get() = _areaOfInterest()
    private external fun _geoPoint(): GeoPoint?
    val geoPoint: GeoPoint? get() = _geoPoint()
    private external fun _radius(): Meter?
    val radius: Meter? get() = _radius()
    private external fun _spatialRestriction(): List<GeoPoint>?
    val spatialRestriction: List<GeoPoint>? get() = _spatialRestriction()
    private external fun _buildingId(): BuildingId?
    val buildingId: BuildingId? get() = _buildingId()
    /**
     * pageSize, queryText and the list, filter and sorting getters below are non-null.
     */
    private external fun _pageSize(): Int
    val pageSize: Int get() = _pageSize()
    private external fun _queryText(): String
    val queryText: String get() = _queryText()
    private external fun _orgId(): OrgId?
    val orgId: OrgId? get() = _orgId()
    private external fun _locale(): Locale?
    val locale: Locale? get() = _locale()
    private external fun _objectIds(): List<DgisObjectId>
    val objectIds: List<DgisObjectId> get() = _objectIds()
    private external fun _rubricIds(): List<RubricId>
    val rubricIds: List<RubricId> get() = _rubricIds()
    private external fun _directoryFilter(): DirectoryFilter
    val directoryFilter: DirectoryFilter get() = _directoryFilter()
    private external fun _sortingType(): SortingType
    val sortingType: SortingType get() = _sortingType()
    private external fun _allowedResultTypes(): List<ObjectType>
    val allowedResultTypes: List<ObjectType> get() = _allowedResultTypes()
    companion object {
        // Decodes a ByteArray into a new PackedSearchQuery natively.
        @JvmStatic external fun fromBytes(data: ByteArray): PackedSearchQuery
        // Packs a SearchQuery natively, the reverse of toSearchQuery by name.
        @JvmStatic external fun fromSearchQuery(searchQuery: SearchQuery): PackedSearchQuery
    }
}
