/*
 * Holds a string together with the spans marking its matched parts.
 */
package ru.alneria.sdk.directory

data class MarkedUpText(val text: String, val matchedParts: List<MarkedUpTextSpan>) {
    companion object
}
