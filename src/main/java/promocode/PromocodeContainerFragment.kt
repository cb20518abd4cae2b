/*
 * Hosts the promo code Compose screen in a fragment. newInstance packs a PromoArgument and a
 * start-ride flag into the arguments bundle, and the lazy properties read them back. Koin then
 * builds PromoCodeViewModel with both values as parameters. The view model is only created when
 * the Compose content first reads it, so the arguments must already be set by then.
 */
package promocode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.parametersOf
import promocode.ui.PromocodeScreen
import promocode2.PromoCodeViewModel
import ru.altavan.feature_promocode.api.PromoArgument
import ui.base.ConstantsFragment

class PromocodeContainerFragment : ConstantsFragment(), KoinComponent {

    private val promoArgument by lazy {
        // Throws if the fragment has no arguments bundle, or if the bundle holds no PromoArgument
        // under PROMO_ARGUMENT.
        requireNotNull(requireArguments().getParcelable<PromoArgument>(PROMO_ARGUMENT))
    }

    private val isFromStartRide by lazy {
        // A missing key and a non-Boolean value both end in an IllegalArgumentException whose
        // message is the key name.
        arguments?.get(IS_FROM_START_RIDE) as? Boolean
            ?: throw IllegalArgumentException(IS_FROM_START_RIDE)
    }

    private val viewModel by viewModel<PromoCodeViewModel> {
        // Koin passes these parameters by position, so this order must match the order the view
        // model definition expects.
        parametersOf(promoArgument, isFromStartRide)
    }
    companion object {
        private const val PROMO_ARGUMENT = "PROMO_ARGUMENT"
        private const val IS_FROM_START_RIDE = "IS_FROM_START_RIDE"

        fun newInstance(argument: PromoArgument, isFromStartRide: Boolean): Fragment {
            return PromocodeContainerFragment()
                .apply {
                    val args = bundleOf (
                        PROMO_ARGUMENT to argument,
                        IS_FROM_START_RIDE to isFromStartRide
                    )
                    arguments = args
                }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            PromocodeScreen(this@PromocodeContainerFragment, viewModel)
        }
    }
}
