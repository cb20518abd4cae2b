package ru.alneria.sdk

/*
 * Настройки для сетевых запросов.
 */
public data class HttpOptions(
    /**
     * Сертификаты для сетевых запросов.
     */
    public val certificates: List<Certificate>? = null,

    /**
     * Таймаут сетевых запросов.
     */
    public val timeout: Duration = Duration.ofMilliseconds(15000L),

    /**
     * Кэширование сетевых запросов на диск.
     */
    public val useCache: Boolean = true,

    /**
     * Путь хранилища кэша.
     */
    public val cacheStoragePath: String? = null,

    /**
     * Максимальный размер дискового кэша SDK на устройстве (в байтах).
     */
    public val cacheMaxSize: Long? = null,

    /**
     * Настройки прокси для сетевых запросов.
     */
    public val proxy: HttpProxyOptions? = null,
) {
    /**
     * All fields have defaults, so HttpOptions() gives a 15-second timeout, disk caching on, and
     * no certificates, proxy or cache limits.
     */
    public companion object
}
