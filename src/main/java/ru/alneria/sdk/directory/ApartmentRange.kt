/*
 * Pairs a start string with an optional end that defaults to null.
 */
package ru.alneria.sdk.directory

data class ApartmentRange(val start: String, val end: String? = null) {
    companion object
}
