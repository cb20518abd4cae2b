package ru.altavan.feature_main_screen.api.entity

import actions.MapAction

/**
 * Закрывает BottomSheet с выбранной техникой.
 */
data class CloseTransportSheet(val transportId: String?) : MapAction
