/*
 * Holds one URL template string as a value-compared data class.
 */
package ru.alneria.sdk.map

data class DefaultRasterUrlTemplate(val urlTemplate: String) {
    companion object
}
