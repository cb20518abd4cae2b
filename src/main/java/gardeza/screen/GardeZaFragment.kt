/*
 * Shows GardeZaScreen inside a ComposeView, backed by an ObdeRexPresenter that Koin builds from a
 * URL stored in the fragment arguments. Create it through newInstance so the argument exists.
 * Otherwise the first use of viewModel throws while reading the URL.
 */
package gardeza.screen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.obderex.ObdeRexPresenter
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ui.base.ConstantsFragment

class GardeZaFragment: ConstantsFragment() {

    /**
     * The parameter lambda reads obdeRexUrl, so building the presenter depends on the argument
     * being present.
     */
    private val viewModel by viewModel<ObdeRexPresenter> {
       parametersOf(obdeRexUrl)
    }

    /**
     * A missing or non-String argument throws IllegalArgumentException with the key as its
     * message.
     */
    private val obdeRexUrl by lazy { arguments?.get(SEASON_RESULTS_URL) as? String ?: throw IllegalArgumentException(SEASON_RESULTS_URL)}

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                GardeZaScreen(
                    viewModel = viewModel,
                    fragment = this@GardeZaFragment
                )
            }
        }
    }

    companion object {
        private const val SEASON_RESULTS_URL = "SEASON_RESULTS_URL"

        /**
         * Writes the URL under the same key that obdeRexUrl reads.
         */
        fun newInstance(url: String) = GardeZaFragment().apply {
            arguments = Bundle().apply {
                putString(SEASON_RESULTS_URL, url)
            }
        }
    }


}
