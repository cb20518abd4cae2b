/*
 * Map action carrying one integer padding value for the active ride.
 */
package ru.altavan.feature_main_screen.api.entity

import actions.MapAction

data class ChangeActiveRidePadding(val padding: Int) : MapAction
