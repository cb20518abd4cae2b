/*
 * Opens the promotion content by swapping a ScreenStateFragment into a container. The container id
 * comes from configurationRepository.getPriority(). hideSheet shows a SolteTiaStatusSheet.
 */
package feature.navigation

import androidx.fragment.app.FragmentManager
import buildinfo.BuildInfo
import soltetia.feature.SolteTiaStatusSheet
import promo.launch.SheetLauncher
import ui.host.ScreenStateFragment

class PromotionFlowNavigator(
    private val configurationRepository: BuildInfo,
) : SheetLauncher {

    override fun showSheet(fragmentManager: FragmentManager, isStartedFromPromotion: Boolean, cityId: String?) {
        // The boolean becomes one of two origin strings passed with cityId, which may be null.
        val promoContentFragment = ScreenStateFragment.newInstance(
            if (isStartedFromPromotion) {
                "STARTED_FROM_PROMOTION"
            } else {
                "STARTED_FROM_VEHICLE"
            },
            cityId
        )

        // addToBackStack(null) lets Back undo the replace and bring the earlier fragment back.
        fragmentManager.beginTransaction()
            .replace(configurationRepository.getPriority(), promoContentFragment)
            .addToBackStack(null)
            .commit()
    }

    override fun hideSheet(fragmentManager: FragmentManager) {
        SolteTiaStatusSheet().showSafely(fragmentManager)
    }
}
