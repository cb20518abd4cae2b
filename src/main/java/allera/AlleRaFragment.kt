/*
 * Hosts a Compose web-view screen inside a fragment. newInstance stores the argument in the Bundle
 * under a fixed key. The lazy argument property reads it back, and the Koin view model gets it as
 * a constructor parameter. onCreate sends InitAction before any view exists, and the screen then
 * gets both the fragment and that view model.
 */
package allera

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import bepaid.webview.BePaidWebViewEvent
import bepaid.webview.BePaidWebViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.parametersOf
import ru.altavan.feature_webview_bepaid.api.entity.AlleRaArgument
import ui.base.ConstantsFragment
import allera.screen.AlleRaScreen

internal class AlleRaFragment : ConstantsFragment(), KoinComponent {

    companion object {

        fun newInstance(alleRaArgument: AlleRaArgument): AlleRaFragment {
            return AlleRaFragment().apply {
                arguments = Bundle().apply {
                    // This key must match the one read in the argument property, or the lookup
                    // fails with IllegalArgumentException.
                    putParcelable("WEB_VIEW_BEPAID_ARGUMENT_KEY", alleRaArgument)
                }
            }
        }
    }

    @Suppress("DEPRECATION")
    private val argument: AlleRaArgument by lazy {
        // Read only on first access, which happens when onCreate first touches the view model. A
        // missing or wrong-typed value throws instead of returning null.
        arguments?.get("WEB_VIEW_BEPAID_ARGUMENT_KEY") as? AlleRaArgument
            ?: throw IllegalArgumentException("WEB_VIEW_BEPAID_ARGUMENT_KEY")
    }

    private val viewModel: BePaidWebViewModel by viewModel { parametersOf(argument) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs again when the fragment is recreated, while the view model is retained, so
        // InitAction can arrive more than once.
        viewModel.handleEvent(BePaidWebViewEvent.InitAction)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AlleRaScreen(this@AlleRaFragment, viewModel)
            }
        }
    }
}
