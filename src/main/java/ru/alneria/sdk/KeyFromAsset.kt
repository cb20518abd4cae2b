package ru.alneria.sdk

/**
 * Key is read from app assets or bundle, not from the file system.
 */
public data class KeyFromAsset(
    /**
     * Путь до ключа в ассетах [Android] или бандле [iOS]
     */
    public val path: String,
) {
    public companion object
}
