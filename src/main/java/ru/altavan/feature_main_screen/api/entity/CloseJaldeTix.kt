package ru.altavan.feature_main_screen.api.entity

import actions.MapAction

/**
 * Закрывает BottomSheet с ближайшей техникой.
 */
data object CloseJaldeTix : MapAction
