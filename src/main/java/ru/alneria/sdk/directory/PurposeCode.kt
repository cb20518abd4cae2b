/*
 * Wraps a numeric purpose code as a Long that defaults to zero.
 */
package ru.alneria.sdk.directory

data class PurposeCode(val value: Long = 0) {
    companion object
}
