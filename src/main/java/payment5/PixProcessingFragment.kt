/*
 * Hosts the Pix processing sheet in a Compose view, built from a PixProcessingData passed in the
 * fragment arguments. Create it through newInstance, because the lazy pixData reads those
 * arguments and the view model is built from pixData on first access. The view model gets
 * OnDismiss only when the fragment is really removed.
 */
package payment5

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import app.navigation.copyToClipboard
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.altavan.feature_wallet.api.entity.PixProcessingData
import pix.processing.view.showSheet
import ui.base.ConstantsFragment

class PixProcessingFragment : ConstantsFragment() {
    companion object {
        fun newInstance(pixProcessingData: PixProcessingData): PixProcessingFragment {
            return PixProcessingFragment().apply {
                arguments = bundleOf("pix_data" to pixProcessingData)
            }
        }
    }

    private val pixData: PixProcessingData by lazy {
        // Throws if the arguments are missing or hold another type under the key that newInstance
        // writes.
        arguments?.get("pix_data") as? PixProcessingData
            ?: throw IllegalArgumentException("pix_data")
    }

    /**
     * Koin builds the view model lazily and passes pixData to it as a parameter.
     */
    private val viewModel : PixPaymentViewModel by viewModel { parametersOf(pixData) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                showSheet(fragment = this@PixProcessingFragment, viewModel = viewModel)
            }
        }
    }

    /**
     * Android calls onStop whenever the fragment leaves view, including when the app goes to the
     * background, so OnDismiss is sent only when the fragment is being removed or its activity finishes.
     */
    override fun onStop() {
        super.onStop()
        if (isRemoving || activity?.isFinishing == true) {
            viewModel.onEvent(
                PixProcessingEvent.OnDismiss
            )
        }
    }

    fun openLink(link: String) {
        // Copies the link to the clipboard through copyToClipboard and does not open it.
        copyToClipboard(link, fragment = this)
    }
}
