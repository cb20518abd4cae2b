/*
 * Declares navigation that shows a polygon sheet inside a given fragment container and dismisses
 * the sheet through a FragmentManager.
 */
package jaldetix

import androidx.annotation.IdRes
import androidx.fragment.app.FragmentManager
import ru.altavan.feature_main_screen.nearby_sheet.api.entity.VisiblePolygon

interface JaldeTixNavigator {
    fun showPolygonSheet(
        fragmentManager: FragmentManager,
        @IdRes containerId: Int,
        visiblePolygon: VisiblePolygon
    )

    fun dismissSheet(fragmentManager: FragmentManager)
}
