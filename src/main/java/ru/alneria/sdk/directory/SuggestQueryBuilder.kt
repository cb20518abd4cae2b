package ru.alneria.sdk.directory

import kotlin.jvm.JvmStatic
import ru.alneria.sdk.NativeObject
import ru.alneria.sdk.coordinates.GeoPoint
import ru.alneria.sdk.coordinates.GeoRect
import ru.alneria.sdk.platform.Locale

/**
 * A builder that allows you to create a [SuggestQuery] object.
 */
@Suppress("NativeTypeAccess", "NativeTypeReturn")
class SuggestQueryBuilder internal constructor(nativePtr: Long): NativeObject(nativePtr) { 
    /**
     * The builder is created only through these factory functions, because its constructor is
     * internal.
     */
    companion object {
        
        /**
         * Builder creation based on instance of [SuggestQuery].
         * @param query: [SuggestQuery]
         */
        @JvmStatic
        external fun fromQuery(query: SuggestQuery): SuggestQueryBuilder
        
        /**
         * Starts a builder from raw query text, which all the other parameters then refine.
         */
        @JvmStatic
        external fun fromQueryText(queryText: String): SuggestQueryBuilder
    }

    /**
     * Builds instance of [SuggestQuery] out of the filled in parameters.
     * @return [SuggestQuery]
     */
    external fun build(): SuggestQuery

    /**
     * Sets filter to return suggests of specific type.
     * @param allowedResultTypes: [List] of [SuggestedType]
     * @return [SuggestQueryBuilder]
     */
    external fun setAllowedResultTypes(allowedResultTypes: List<SuggestedType>): SuggestQueryBuilder
    
    /**
     * Sets area of interest.
     * @param rect: [GeoRect]?
     * @return [SuggestQueryBuilder]
     */
    external fun setAreaOfInterest(rect: GeoRect?): SuggestQueryBuilder
    
    /**
     * Maximum number of suggests.
     * @param limit: [Int]
     * @return [SuggestQueryBuilder]
     */
    external fun setLimit(limit: Int): SuggestQueryBuilder
    
    /**
     * Sets response locale.
     * @param locale: [Locale]?
     * @return [SuggestQueryBuilder]
     */
    external fun setLocale(locale: Locale?): SuggestQueryBuilder
    
    /**
     *  Sets filter to return suggests within this bounds only.
     *  @param spatialRestriction: [List] of [GeoPoint]?
     *  @return [SuggestQueryBuilder]
     * */
    external fun setSpatialRestriction(spatialRestriction: List<GeoPoint>?): SuggestQueryBuilder

    /**
     * Sets which group of data is selected from.
     * @param suggestorType: [SuggestorType]
     * @return [SuggestQueryBuilder]
     */
    external fun setSuggestorType(suggestorType: SuggestorType): SuggestQueryBuilder
}
