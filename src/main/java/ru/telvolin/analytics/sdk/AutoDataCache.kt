package ru.telvolin.analytics.sdk

/**
 * [value] - кешированное значение автоматически получаемого параметра
 * [lastFetchTime] - время получения [value]
 * [fetchPeriod] - время актуальности [value]
 */
internal data class AutoDataCache<out T>(
    val value: T? = null,
    val lastFetchTime: Long = 0,
    val fetchPeriod: Int = 30000
)
