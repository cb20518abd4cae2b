/*
 * Map action carrying two visibility flags for transport sheet padding.
 */
package ru.altavan.feature_main_screen.api.entity

import actions.MapAction

data class ChangeTransportSheetPadding(
    val isGeoAlertVisible: Boolean,
    val isCyviRioVisible: Boolean,
) : MapAction
