package ru.alneria.sdk.platform

/**
 * HTTP status code
 * @property value status code as number
 */
data class HttpStatusCode(val value: Int = 0) {
    /**
     * Defaults to 0 when no status code is known.
     */
    companion object
}
