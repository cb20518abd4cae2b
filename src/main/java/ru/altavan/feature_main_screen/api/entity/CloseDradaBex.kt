package ru.altavan.feature_main_screen.api.entity

import actions.MapAction

/**
 * Закрывает BottomSheet с парковкой.
 */
data object CloseDradaBex : MapAction
