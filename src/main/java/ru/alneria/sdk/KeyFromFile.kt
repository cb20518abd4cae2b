package ru.alneria.sdk

/**
 * Key is read from a file-system path rather than from packaged assets.
 */
public data class KeyFromFile(
    /**
     * Путь до ключа в файловой системе
     */
    public val path: String,
) {
    public companion object
}
