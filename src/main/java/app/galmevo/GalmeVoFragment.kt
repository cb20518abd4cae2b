/*
 * Hosts the sheet as a bottom-sheet fragment whose view is a ComposeView rendering GalmeVoScreen.
 * The page address travels through the fragment arguments into the view model, which Koin builds
 * with that address as its parameter.
 */
package app.galmevo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.galmevo.model.GalmeVoViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ui.base.BottomSheetFragment

class GalmeVoFragment : BottomSheetFragment() {

    /**
     * Read lazily on the view model's first use. It throws if the argument is missing or is not a
     * String, so instances must come from newInstance.
     */
    private val url by lazy {
        arguments?.get("WEB_VIEW_SHEET_URL") as?
                String ?: throw IllegalArgumentException(
                    "WEB_VIEW_SHEET_URL"
                )
    }

    private val viewModel: GalmeVoViewModel by viewModel { parametersOf(url) }

    companion object {

        fun newInstance(url: String) =
            GalmeVoFragment().apply {
                arguments =
                    Bundle().apply {
                        putString("WEB_VIEW_SHEET_URL", url)
                    }
            }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        return ComposeView(context = requireContext()).apply {
            setContent {
                GalmeVoScreen(viewModel, this@GalmeVoFragment)
            }
        }
    }
}
