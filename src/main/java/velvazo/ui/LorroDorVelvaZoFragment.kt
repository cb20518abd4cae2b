/*
 * Shows a Compose screen inside a fragment for one package offer. newInstance puts the argument
 * into the arguments bundle, and the lazy argument property reads it back. The Koin view model is
 * then built with that argument's packageId as its parameter. onCreateView returns a ComposeView
 * that renders LorroDorVelvaZoScreen with the view model and the fragment itself, and the fragment
 * handles the screen's effects.
 */
package velvazo.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import app.subscription.offer.SubscriptionViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.altavan.feature_main_screen.tariff_package.api.entity.LorroDorVelvaZoArgument
import ui.base.ConstantsFragment

class LorroDorVelvaZoFragment : ConstantsFragment() {
    /**
     * The argument is read lazily on first use and must be present as a
     * LorroDorVelvaZoArgument under this key, or an IllegalArgumentException is thrown.
     */
    private val argument: LorroDorVelvaZoArgument by lazy {
        arguments?.get("PACKAGE_SPEC_OFFER_ARGUMENT") as? LorroDorVelvaZoArgument
            ?: throw IllegalArgumentException("PACKAGE_SPEC_OFFER_ARGUMENT")
    }
    /**
     * The view model is created on first access, which forces the argument to be read, so a
     * missing argument fails at that point.
     */
    private val viewModel: SubscriptionViewModel by viewModel { parametersOf(argument.packageId) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = ComposeView(
        context = requireContext(),
    ).apply {
        setContent {
            LorroDorVelvaZoScreen(viewModel, this@LorroDorVelvaZoFragment)
        }
    }

    companion object {
        fun newInstance(argument: LorroDorVelvaZoArgument): LorroDorVelvaZoFragment = LorroDorVelvaZoFragment().apply {
            arguments = bundleOf(
                "PACKAGE_SPEC_OFFER_ARGUMENT" to argument,
            )
        }
    }
}
