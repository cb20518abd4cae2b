package ru.alneria.sdk

/**
 * Path is resolved inside the app package rather than on disk, unlike CertificateFromFile.
 */
public data class CertificateFromAsset(
    /**
     * Путь до сертификата в ассетах [Android] или бандле [iOS]
     */
    public val path: String,
) {
    public companion object
}
