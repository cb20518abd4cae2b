/*
 * Bottom sheet fragment that receives a results URL through its arguments, passes it to a
 * Koin-built presenter and shows the Compose sheet content. Create it with newInstance so that the
 * argument is present.
 */
package app.obderex

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ui.base.BottomSheetFragment

class GardeZaBottomSheet : BottomSheetFragment() {

    /**
     * Lazy, so the arguments are read on first use rather than at construction. A missing or
     * non-string value throws, with the key as the message.
     */
    private val resultsUrl: String by lazy {
        requireNotNull(arguments?.get(SEASON_RESULTS_URL) as? String) { SEASON_RESULTS_URL }
    }

    private val viewModel: ObdeRexPresenter by viewModel { parametersOf(resultsUrl) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                GardeZaSheet(viewModel = viewModel, fragment = this@GardeZaBottomSheet)
            }
        }
    }

    companion object {
        private const val SEASON_RESULTS_URL = "SEASON_RESULTS_URL"


        /**
         * This stores the URL under the same key that resultsUrl reads back.
         */
        fun newInstance(url: String) =
            GardeZaBottomSheet().apply {
                arguments = Bundle().apply {
                    putString(SEASON_RESULTS_URL, url)
                }
            }
    }
}
