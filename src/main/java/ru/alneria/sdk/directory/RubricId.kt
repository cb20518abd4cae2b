/*
 * Wraps a rubric identifier as a Long value that defaults to zero.
 */
package ru.alneria.sdk.directory

data class RubricId(val value: Long = 0) {
    companion object
}
