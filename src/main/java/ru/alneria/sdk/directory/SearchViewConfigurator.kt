/*
 * Setter-only contract for configuring a search view. It has no getters, so implementations keep
 * the chosen settings themselves. Several setters mirror those of SearchQueryBuilder.
 */
package ru.alneria.sdk.directory

import ru.alneria.sdk.coordinates.GeoPoint
import ru.alneria.sdk.coordinates.GeoRect
import ru.alneria.sdk.positioning.LocationService

public interface SearchViewConfigurator {
    public fun setAllowedSearchResultTypes(allowedSearchResultTypes: List<ObjectType>)

    public fun setAllowedSuggestedTypes(allowedSuggestedTypes: List<SuggestedType>)

    public fun setSearchType(type: SearchType)

    /**
     * The location provider, area and spatial restrictions accept null; what null means is left to
     * the implementation.
     */
    public fun setLocationProvider(provider: LocationService?)

    public fun setAreaOfInterest(rect: GeoRect?)

    public fun setSpatialRestrictions(spatialRestriction: List<GeoPoint>?)

    public fun setPageSize(size: Int)

    public fun setSuggestorType(suggestorType: SuggestorType)

    public fun setSortingType(sortingType: SortingType)
}
