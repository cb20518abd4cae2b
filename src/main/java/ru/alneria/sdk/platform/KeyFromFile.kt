/*
 * Wraps a path string used as the file variant of KeySource.
 */
package ru.alneria.sdk.platform

data class KeyFromFile(
    val path: String,
) {
    companion object {}
}
