/*
 * SearchQueryBuilder wraps a native object through the pointer passed to NativeObject, and every
 * method is external, so all the work happens in native code. A builder starts from one of the
 * companion factories, each seeded from text, ids, a point or an existing query. Setters are then
 * applied, and build produces the SearchQuery. Each setter returns a SearchQueryBuilder, which
 * lets the calls be chained before build.
 */
package ru.alneria.sdk.directory

import ru.alneria.sdk.BuildingId
import ru.alneria.sdk.Meter
import ru.alneria.sdk.NativeObject
import ru.alneria.sdk.coordinates.GeoPoint
import ru.alneria.sdk.coordinates.GeoRect
import ru.alneria.sdk.platform.Locale

public class SearchQueryBuilder(nativePtr: Long) : NativeObject(nativePtr) {
    public external fun build(): SearchQuery

    public external fun setAllowedResultTypes(allowedResultTypes: List<ObjectType>): SearchQueryBuilder

    /**
     * The area, polygon and locale setters take nullable arguments; the other setters require a
     * value.
     */
    public external fun setAreaOfInterest(rect: GeoRect?): SearchQueryBuilder

    public external fun setSpatialRestriction(spatialRestriction: List<GeoPoint>?): SearchQueryBuilder

    public external fun setDirectoryFilter(filter: DirectoryFilter): SearchQueryBuilder

    public external fun setGeoPoint(geoPoint: GeoPoint): SearchQueryBuilder

    public external fun setLocale(locale: Locale?): SearchQueryBuilder

    public external fun setPageSize(pageSize: Int): SearchQueryBuilder

    public external fun setRadius(radius: Meter): SearchQueryBuilder

    public external fun setSortingType(sortingType: SortingType): SearchQueryBuilder

    public companion object {
        @JvmStatic
        public external fun fromQueryText(queryText: String): SearchQueryBuilder

        @JvmStatic
        public external fun fromBuildingId(buildingId: BuildingId): SearchQueryBuilder

        @JvmStatic
        public external fun fromOrgId(orgId: OrgId): SearchQueryBuilder


        @JvmStatic
        public external fun fromRubricIds(rubricIds: List<RubricId>): SearchQueryBuilder

        @JvmStatic
        public external fun fromQueryTextAndRubricIds(queryText: String, rubricIds: List<RubricId>): SearchQueryBuilder

        @JvmStatic
        public external fun fromGeoPoint(geoPoint: GeoPoint): SearchQueryBuilder

        @JvmStatic
        public external fun fromQuery(query: SearchQuery): SearchQueryBuilder
    }
}
