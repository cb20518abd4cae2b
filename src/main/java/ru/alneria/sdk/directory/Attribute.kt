/*
 * Immutable pair of a tag string and its value string.
 */
package ru.alneria.sdk.directory

/**
 * @suppress
 */

data class Attribute (

    val tag: String,

    val value: String

) {
    companion object
}
