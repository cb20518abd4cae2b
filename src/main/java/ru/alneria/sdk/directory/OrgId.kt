/*
 * Wraps a Long id so organizations get a type of their own.
 */
package ru.alneria.sdk.directory

data class OrgId(val value: Long = 0) {
    companion object
}
