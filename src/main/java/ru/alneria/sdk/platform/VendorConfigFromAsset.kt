/*
 * Holds the asset path that VendorConfig wraps under tag 1.
 */
package ru.alneria.sdk.platform

public data class VendorConfigFromAsset(
    val path: String
) {
    companion object
}
