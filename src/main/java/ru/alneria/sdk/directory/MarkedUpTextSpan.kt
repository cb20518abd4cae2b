/*
 * One span of a text, given as a Long offset and length.
 */
package ru.alneria.sdk.directory

data class MarkedUpTextSpan(val offset: Long, val length: Long) {
    companion object
}
