package ru.alneria.sdk.platform

/**
 * Certificate data.
 * @property path path to certificate data file.
 */
data class CertificateFromFile(val path: String) {
    companion object
}
