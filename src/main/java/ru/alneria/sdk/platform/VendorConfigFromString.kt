/*
 * Holds the inline contents that VendorConfig wraps under tag 3.
 */
package ru.alneria.sdk.platform

public data class VendorConfigFromString(
    val contents: String
) {
    companion object
}
