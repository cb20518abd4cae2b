package ru.altavan.feature_main_screen.api.entity

import actions.MapAction

/**
 * Изменить выбранный объект аренды.
 */
data class ChangeSelectedRent(
    val latitude: Double,
    val longitude: Double,
    val transportId: String
) : MapAction
