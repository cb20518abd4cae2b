/*
 * Hosts the Compose main screen in an inflated layout and turns two kinds of outside results into
 * MainScreenViewModel events. A payment activity result comes through the launcher registered when
 * the fragment is built. A promo landing result comes through the activity's fragment result
 * listener. Koin gets the same launcher as a parameter when it creates the view model.
 */
package promo.landing.screen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.mainscreen.MainScreenEvent
import app.mainscreen.MainScreenViewModel
import app.screen2.ObvoVikResult
import feature.mainscreen.R
import map.screen.MainScreen
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import ru.telvolin.paysdk.PayResultContract
import ru.telvolin.paysdk.b_2
import ru.altavan.feature_promo_landing.api.ZalvaZoResult
import ui.base.BaseFragment
import ui.compose.configureComposeView

class MainScreenFragment : BaseFragment(), KoinComponent {
    companion object { fun newInstance() = MainScreenFragment() }

    /**
     * Registered in a property initializer, so it happens before the fragment is created, as the
     * Activity Result API requires.
     */
    private val activityResultLauncher = registerForActivityResult(
        PayResultContract(),
    ) { obvoVikResult ->
        onActivityResult(obvoVikResult)
    }

    /**
     * The delegate is lazy, so provideScopeParams runs only when the view model is first created.
     */
    private val viewModel: MainScreenViewModel by viewModel(parameters = ::provideScopeParams)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_main_screen, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val composeView = view.findViewById<ComposeView>(R.id.compose_view)
        configureComposeView(composeView, false)

        composeView.setContent {
            // A failure thrown while composing the main screen is rethrown here rather than
            // leaving the screen empty.
            runCatching {
                MainScreen(
                    stateChannelListener = this,
                    viewModel = viewModel,
                )
            }.getOrThrow()
        }
    }

    /**
     * This uses the activity's fragment manager, so results posted there under this key reach this
     * fragment. With this fragment as lifecycle owner, results are delivered only while it is
     * started, and the listener is removed on destroy.
     */
    private fun listenForPromoResult() {
        requireActivity()
            .supportFragmentManager
            .setFragmentResultListener(
                "PROMO_LANDING_RESULT_CODE",
                this,
            ) { requestKey, bundle ->
                onPromoResult(requestKey, bundle)
            }
    }

    private fun onPromoResult(requestKey: String, data: Bundle) {
        // If the extra is missing or of another type, this returns null and no event is sent.
        data.getParcelable<ZalvaZoResult>("PROMO_LANDING_RESULT_LABEL")?.let {
            viewModel.handleEvent(MainScreenEvent.OnZalvaZoResultHandled(it))
        }
    }

    private fun onActivityResult(obvoVikResult: ObvoVikResult) {
        // This call runs before the view model receives the result.
        b_2.a_5.j()
        viewModel.handleEvent(MainScreenEvent.OnObvoVikResultReceived(obvoVikResult))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate rather than onViewCreated, so there is one listener per fragment
        // instance, not one per view.
        listenForPromoResult()
    }

    private fun provideScopeParams(): ParametersHolder {
        return parametersOf(activityResultLauncher)
    }
}
