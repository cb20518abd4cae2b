package ru.alneria.sdk.positioning.radar

/**
 * Настройки интеграции с Radar API.
 * - [OFF]: отключено (механизм не используется)
 * - [ON]: включено, с параметрами HTTP и таймаутами
 */
sealed class RadarApiSettings {
    object OFF : RadarApiSettings()
    /**
     * Only apiKey is required; every other field has a default.
     */
    data class ON(
        /** API‑ключ Radar. */
        val apiKey: String,
        /** Базовый URL сервиса Radar, по умолчанию публичный endpoint. */
        val baseUrl: String = "https://radar.api.2gis.com",
        /** Идентификатор приложения (необязательный). */
        val appId: String? = null,
        /** Клиент для HTTP‑запросов, можно заменить кастомной реализацией. */
        val httpClient: RadarApiHttpClient = DefaultHttpClient(),
        /** Таймаут опроса в режиме ожидания (в миллисекундах). */
        val idlePollTimeoutMs: Int = 15000,
        /** Таймаут опроса в активном режиме (в миллисекундах). */
        val activePollTimeoutMs: Int = 1000,
        /** Минимально приемлемая точность GPS в метрах. */
        val minimalAcceptableGpsAccuracyM: Int = 99,
    ) : RadarApiSettings()
}
