/*
 * Defines a MapAction whose VisiblePolygon is nullable, so a sender may pass null instead of a
 * polygon.
 */
package ru.altavan.feature_main_screen.api.entity

import actions.MapAction
import ru.altavan.feature_main_screen.nearby_sheet.api.entity.VisiblePolygon

data class ShowOtherTransportSheet(
    val visiblePolygon: VisiblePolygon?,
) : MapAction
