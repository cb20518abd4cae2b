/*
 * Shows the referral bottom sheet as Compose content inside a ComposeView. Callers create it
 * through newInstance, which stores a parcelable argument in the fragment's arguments. Later the
 * lazy argument property reads it back and passes it as a parameter to the Koin-injected
 * presenter. Each time the sheet resumes, it asks the presenter to fetch data.
 */
package promo.referral.sheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.uikit.theme.AppTheme
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.altavan.feature_promo_and_referral.impl.presentation.referral_sheet.ReferralSheetArgument
import ui.base.BottomSheetFragment

internal class ReferralBottomSheet: BottomSheetFragment() {

    override fun onResume() {
        super.onResume()
        // This event is sent on every resume, including returns from other screens, so the data is
        // fetched again each time.
        viewModel.handleEvent(ReferralSheetEvent.OnFetchData)
    }

    /**
     * The argument is read on first use. If it is missing or of another type, an
     * IllegalArgumentException is thrown with the key as its message.
     */
    private val argument by lazy {
        arguments?.get(KEY_REFERRAL_ARGUMENT) as? ReferralSheetArgument
            ?: throw IllegalArgumentException(KEY_REFERRAL_ARGUMENT)
    }

    /**
     * The first access to the presenter also reads argument, so a missing argument fails at that
     * point.
     */
    private val viewModel by viewModel<ReferralSheetPresenter> { parametersOf(argument) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    ReferralSheet(
                        this@ReferralBottomSheet,
                        viewModel = viewModel,
                    )
                }
            }
        }
    }

    companion object {
        private const val KEY_REFERRAL_ARGUMENT = "KEY_REFERRAL_ARGUMENT"
        /**
         * Only this factory fills in the arguments that argument depends on.
         */
        fun newInstance(argument: ReferralSheetArgument) = ReferralBottomSheet().apply {
            val args = Bundle()
            args.putParcelable(KEY_REFERRAL_ARGUMENT, argument)
            arguments = args
        }
    }
}
