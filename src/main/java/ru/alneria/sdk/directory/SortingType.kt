package ru.alneria.sdk.directory

/**
 * Enumeration for choose parameter of sorting vendor.
 * @items
 * * BY_RELEVANCE
 * * BY_DISTANCE
 * * BY_RATING
 */
enum class SortingType(val value: Int) {
    
    /** By relevance.  */
    BY_RELEVANCE(0),
    
    /** By distance.  */
    BY_DISTANCE(1),
    
    /** By rating.  */
    BY_RATING(2);
    
    companion object { }
}
