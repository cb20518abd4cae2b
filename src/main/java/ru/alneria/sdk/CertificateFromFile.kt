package ru.alneria.sdk

/**
 * Path names a file on the device's file system, read at use time.
 */
public data class CertificateFromFile(
    /**
     * Путь до сертификата в файловой системе
     */
    public val path: String,
) {
    public companion object
}
