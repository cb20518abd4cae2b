/*
 * Wraps a contents string used as the string variant of KeySource.
 */
package ru.alneria.sdk.platform

data class KeyFromString(
    val contents: String,
) {
    companion object {}
}
