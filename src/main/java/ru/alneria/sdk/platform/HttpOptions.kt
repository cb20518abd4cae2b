package ru.alneria.sdk.platform

import ru.alneria.sdk.Duration

/**
 * HTTP client options
 * @property timeout HTTP requests timeout
 * @property useCache use HTTP cache manager
 * @property cacheStoragePath where to store values cache
 * @property cacheMaxSize maximum cache size in bytes
 * @property certificates list of certificates
 * @property proxy HTTP proxy options
 */
data class HttpOptions(
    val timeout: Duration = Duration.ofMilliseconds(15000),
    val useCache: Boolean = true,
    val cacheStoragePath: String? = null,
    val cacheMaxSize: Long? = null,
    val certificates: List<Certificate>? = null,
    val proxy: HttpProxyOptions? = null,
) {
    /**
     * Timeout defaults to 15000 ms, that is 15 seconds; null fields leave defaults unset.
     */
    companion object
}
