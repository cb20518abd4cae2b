package ru.alneria.sdk.map

import android.view.View

/**
 * The nearest [MapView] among the view's parents, or null when the view is not inside one.
 */
internal fun findMapView(view: View): MapView? {
    var parent = view.parent
    while (parent != null) {
        if (parent is MapView) return parent
        parent = parent.parent
    }
    return null
}
