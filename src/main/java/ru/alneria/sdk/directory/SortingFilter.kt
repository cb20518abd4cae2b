package ru.alneria.sdk.directory

/**
 * Text for sorting filter settings.
 */
data class SortingFilter internal constructor(
    val tagName: String,
    val displayName: String
    ) { 
    /**
     * The empty companion object gives callers a place to hang extension functions.
     */
    companion object { }
}
