/*
 * Fragment that reads its ZalvaZoArgument from the arguments bundle, passes it to the Koin-built
 * ZalvaZoViewModel and draws ZalvaZoScreen in a ComposeView. The screen also gets the fragment, so
 * it can call copyPromoCode. Create the fragment only through newInstance, because the bundle key
 * is private.
 */
package promo.landing2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import app.navigation.copyToClipboard
import app.uikit.theme.AppTheme
import app.zalvazo.view.ZalvaZoScreen
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import promo.landing3.ZalvaZoViewModel
import ru.altavan.feature_promo_landing.api.ZalvaZoArgument
import ui.base.ConstantsFragment

/** Hosts the promo landing (promo code activator) for the argument it is created with. */
class PromoLandingFragment : ConstantsFragment() {

    private val argument by lazy {
        // If the argument is missing this throws IllegalArgumentException with the key as its
        // message; lazy defers the read until the view model is first built.
        requireNotNull(arguments?.getParcelable<ZalvaZoArgument>(KEY_PROMO_LANDING_ARGUMENT)) { KEY_PROMO_LANDING_ARGUMENT }
    }

    private val viewModel: ZalvaZoViewModel by viewModel { parametersOf(argument) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    ZalvaZoScreen(viewModel, this@PromoLandingFragment)
                }
            }
        }

    fun copyPromoCode(promo: String) {
        copyToClipboard(promo, this)
    }

    companion object {
        private const val KEY_PROMO_LANDING_ARGUMENT = "KEY_PROMO_LANDING_ARGUMENT"

        fun newInstance(argument: ZalvaZoArgument) = PromoLandingFragment().apply {
            // The argument is stored as a Parcelable in the arguments bundle, so it is still there
            // when the fragment is recreated.
            arguments = bundleOf(KEY_PROMO_LANDING_ARGUMENT to argument)
        }
    }
}
