package ru.telvolin.analytics.sdk

import android.location.Location

/**
 * Обёртка геоданных
 *
 * @property    timestamp   метка времени
 * @property    origin      исходное значение
 * @property    latitude    широта
 * @property    longitude   долгота
 */
data class LocationWrapper(
    @JvmField val timestamp: Long,
    @JvmField val origin: Location?,
    @JvmField val latitude: Double?,
    @JvmField val longitude: Double?
)
