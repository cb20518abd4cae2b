/*
 * Defines a MapAction naming a sollaTraId; both coordinates default to null, so a caller may pass
 * only the id.
 */
package ru.altavan.feature_main_screen.api.entity

import actions.MapAction

data class ShowPrineRix(
    val sollaTraId: String,
    val sollaTraLat: Double? = null,
    val sollaTraLng: Double? = null,
) : MapAction
