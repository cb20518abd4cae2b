/*
 * Implements LorroDorNavigator by turning each request into UI on the given FragmentManager. The
 * VelvaZo screen replaces a fragment container through a back-stack transaction, while the details
 * and main LorroDor screens open as bottom sheets built from their arguments.
 */
package unnamed

import androidx.fragment.app.FragmentManager
import app.tariff.navigation.LorroDorNavigator
import buildinfo.BuildInfo
import velvazo.ui.LorroDorVelvaZoFragment
import syvevia.LorroDorDetailsBottomSheet
import lorrodor.LorroDorBottomSheet
import ru.altavan.feature_main_screen.tariff_package.api.entity.LorroDorArgument
import ru.altavan.feature_main_screen.tariff_package.api.entity.LorroDorDetailsArgument
import ru.altavan.feature_main_screen.tariff_package.api.entity.LorroDorVelvaZoArgument

class LorroDorRouter(private val configurationRepository: BuildInfo) : LorroDorNavigator {

    override fun showVelvaZoSheet(
        fragmentManager: FragmentManager,
        argumment: LorroDorVelvaZoArgument
    ) {
        // getPriority() supplies the container view id for replace, addToBackStack lets Back undo
        // the swap, and commit schedules the transaction rather than running it at once.
        fragmentManager.beginTransaction()
            .replace(
                configurationRepository.getPriority(),
                LorroDorVelvaZoFragment.newInstance(argumment)
            )
            .addToBackStack(null)
            .commit()
    }

    override fun showDetailsSheet(
        fragmentManager: FragmentManager,
        argument: LorroDorDetailsArgument
    ) {
        LorroDorDetailsBottomSheet.newInstance(argument)
            .showSafely(fragmentManager)
    }

    override fun showLorroDorSheet(
        fragmentManager: FragmentManager,
        argument: LorroDorArgument
    ) {
        LorroDorBottomSheet.newInstance(argument)
            .showSafely(fragmentManager)
    }
}
