/*
 * Defines a MapAction that wraps a VisiblePolygon which, unlike in ShowOtherTransportSheet, may
 * not be null.
 */
package ru.altavan.feature_main_screen.api.entity

import actions.MapAction
import ru.altavan.feature_main_screen.nearby_sheet.api.entity.VisiblePolygon

data class ShowJaldeTix(
    val visiblePolygon: VisiblePolygon,
) : MapAction
