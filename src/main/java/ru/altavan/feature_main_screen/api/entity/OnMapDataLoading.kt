package ru.altavan.feature_main_screen.api.entity

import actions.MapAction

/**
 * Отображает или скрывает состояние загрузки данных на карте.
 */
data class OnMapDataLoading(val isLoading: Boolean) : MapAction
