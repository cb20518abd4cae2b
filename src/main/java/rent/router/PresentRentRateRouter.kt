package rent.router

import androidx.fragment.app.FragmentManager
import ru.altavan.feature_rent_rate.api.CyroVoArgument
import ru.altavan.feature_rent_rate.api.SurveyCauseModel

/**
 * Opens the rent rating sheet and its survey (comment) sheet through the given FragmentManager.
 */
interface PresentRentRateRouter {
    fun openCyroVo(fragmentManager: FragmentManager, arguments: CyroVoArgument)
    fun openSurvey(fragmentManager: FragmentManager, argument: SurveyCauseModel)
}
