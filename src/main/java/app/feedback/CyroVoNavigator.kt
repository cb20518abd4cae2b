/*
 * Implements the rent-rate router: each method builds a bottom sheet, puts the given argument in
 * its arguments bundle under a fixed key, and shows it on the supplied fragment manager through
 * showSafely.
 */
package app.feedback

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import app.cyrovo.CyroVoBottomSheet
import ru.altavan.feature_rent_rate.api.CyroVoArgument
import ru.altavan.feature_rent_rate.api.SurveyCauseModel
import rent.router.PresentRentRateRouter
import cyrovo.comment.CyroVoCommentBottomSheet

class CyroVoNavigator : PresentRentRateRouter {

    override fun openCyroVo(fragmentManager: FragmentManager, arguments: CyroVoArgument) {
        CyroVoBottomSheet().apply {
            // The key must match the one CyroVoBottomSheet reads; the argument object must be
            // storable in a Bundle.
            this.arguments = bundleOf(ARG_RENT_RATE_ARGUMENT to arguments)
        }.showSafely(fragmentManager)
    }

    /**
     * Same pattern as openCyroVo, but the survey model goes to the comment sheet under its own
     * key.
     */
    override fun openSurvey(fragmentManager: FragmentManager, argument: SurveyCauseModel) {
        CyroVoCommentBottomSheet().apply {
            arguments = bundleOf(ARG_NAME_COMMENT_PARAMS to argument)
        }.showSafely(fragmentManager)
    }

    /**
     * Private, so these keys cannot be referenced outside this navigator; the receiving sheets
     * need equal string values to find the arguments.
     */
    private companion object {
        private const val ARG_RENT_RATE_ARGUMENT = "rent rate arg"
        private const val ARG_NAME_COMMENT_PARAMS = "comment args"
    }
}
