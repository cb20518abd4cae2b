/*
 * A certificate source named by an asset path, with equality comparing the path.
 */
package ru.alneria.sdk.platform

data class CertificateFromAsset(val path: String) {
    companion object
}
