/*
 * Values list with optional min and max indices, null by default.
 */
package ru.alneria.sdk.directory

data class OrderedValues(val values: List<OrderedValue>, val currentMinIndex: Long? = null, val currentMaxIndex: Long? = null) {
    companion object
}
