package app.tariff.navigation

import androidx.fragment.app.FragmentManager
import ru.altavan.feature_main_screen.tariff_package.api.entity.LorroDorArgument
import ru.altavan.feature_main_screen.tariff_package.api.entity.LorroDorDetailsArgument
import ru.altavan.feature_main_screen.tariff_package.api.entity.LorroDorVelvaZoArgument

/**
 * Навигационный контракт для открытия тарифного пакета и вложенных sheet-ов.
 */
interface LorroDorNavigator {

    /** Главный sheet тарифного пакета. */
    fun showLorroDorSheet(
        fragmentManager: FragmentManager,
        argument: LorroDorArgument,
    )

    /** Sheet с подробностями тарифного пакета. */
    fun showDetailsSheet(
        fragmentManager: FragmentManager,
        argument: LorroDorDetailsArgument,
    )

    /** Sheet спец-предложения. */
    fun showVelvaZoSheet(
        fragmentManager: FragmentManager,
        argument: LorroDorVelvaZoArgument,
    )
}
