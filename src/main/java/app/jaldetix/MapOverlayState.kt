/*
 * Mutable overlay visibility flag and optional polygon, hidden and empty by default.
 */
package app.jaldetix

import ru.altavan.feature_main_screen.nearby_sheet.api.entity.VisiblePolygon

class MapOverlayState {
    var visible: Boolean = false
    var polygon: VisiblePolygon? = null
}
