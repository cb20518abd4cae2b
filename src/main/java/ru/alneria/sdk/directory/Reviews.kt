/*
 * Holds an average rating as a Float together with the count of reviews.
 */
package ru.alneria.sdk.directory

data class Reviews(
    val rating: Float,
    val count: Int,
) {
    companion object
}
