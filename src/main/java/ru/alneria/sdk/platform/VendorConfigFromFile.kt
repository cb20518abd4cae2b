/*
 * Holds the file path that VendorConfig wraps under tag 2.
 */
package ru.alneria.sdk.platform

public data class VendorConfigFromFile(
    val path: String
) {
    companion object
}
