package ru.altavan.feature_main_screen.api.entity

import actions.MapAction

/**
 * Открывает BottomSheet активной сессии.
 */
data object ShowActiveRide : MapAction
