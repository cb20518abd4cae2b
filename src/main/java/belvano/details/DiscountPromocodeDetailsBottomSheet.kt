/*
 * Bottom sheet that shows promocode details using Compose. newInstance puts the argument in the
 * fragment's bundle. The lazy argument reads it back on first use, and Koin passes it as a
 * parameter when it first creates the view model. onCreateView returns a ComposeView that draws
 * DiscountPromocodeDetailsSheet inside AppTheme.
 */
package belvano.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import app.uikit.theme.AppTheme
import belvano.details2.DiscountPromocodeDetailsSheet
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import promo.details.DiscountPromocodeViewModel
import ru.altavan.feature_discount_promocodes.api.DiscountPromocodeArgument
import ui.base.BottomSheetFragment

class DiscountPromocodeDetailsBottomSheet : BottomSheetFragment() {

    companion object {
        // Bundle key under which the promocode argument is stored
        private const val DISCOUNT_PROMO_ARGUMENT = "DISCOUNT_PROMO_ARGUMENT"

        /**
         * The argument is kept in the arguments bundle so that it is restored when the fragment is
         * recreated.
         */
        fun newInstance(argument: DiscountPromocodeArgument): DiscountPromocodeDetailsBottomSheet = DiscountPromocodeDetailsBottomSheet()
            .apply {
                arguments = bundleOf(DISCOUNT_PROMO_ARGUMENT to argument)
            }
    }

    private val argument: DiscountPromocodeArgument by lazy {
        // Throws IllegalArgumentException, with the key as its message, when the bundle is absent
        // or holds a different type.
        requireNotNull(arguments?.get(DISCOUNT_PROMO_ARGUMENT) as? DiscountPromocodeArgument) {
            DISCOUNT_PROMO_ARGUMENT
        }
    }

    private val viewModel: DiscountPromocodeViewModel by viewModel { buildDetailsState() }

    private fun buildDetailsState(): ParametersHolder {
        return parametersOf(argument)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext())
            .apply {
                setContent {
                    AppTheme {
                        DiscountPromocodeDetailsSheet(this@DiscountPromocodeDetailsBottomSheet, viewModel)
                    }
                }
            }
    }

}
