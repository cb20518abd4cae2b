/*
 * A string value paired with an optional text, which may be null.
 */
package ru.alneria.sdk.directory

data class OrderedValue(val value: String, val text: String?) {
    companion object
}
