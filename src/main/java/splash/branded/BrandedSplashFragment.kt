/*
 * Connects SplashViewModel to the branded splash view. The fragment passes the push-open flag from
 * its arguments into the view model, starts loading in onViewCreated and forwards refresh and help
 * taps as events. It turns each effect into a call on one of four injected routers. The map,
 * welcome and update screens open on the activity's fragment manager, while help opens as a child
 * of this fragment.
 */
package splash.branded

import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.fragment.callbacks.FragmentManagerListener
import app.wallet.fragment.FragmentCallback
import help.HelpDialogLauncher
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import resources.ResourceIds
import ru.altavan.feature_help.api.HelpArgument
import splash2.SplashEffect
import splash2.SplashEvent
import splash2.SplashViewModel
import splash3.MtsSplashView
import ui.base.ConstantsFragment
import updateapi.UpdateNavigator

/**
 * The splash of the branded build (shown when the service check says so): the branded splash view
 * over SplashViewModel, which loads the start data and then sends the app to the map, the welcome
 * screens, an update prompt or help.
 */
class BrandedSplashFragment : ConstantsFragment() {

    /**
     * This is false when there are no arguments or the key is absent, so a fragment built without
     * newInstance behaves as a normal launch.
     */
    private val fromPushOpen: Boolean by lazy {
        arguments?.getBoolean(FROM_PUSH_OPEN_KEY, false) ?: false
    }

    /**
     * Koin gets the flag when the view model is first created, and that first access is what reads
     * the arguments.
     */
    private val viewModel: SplashViewModel by viewModel { parametersOf(fromPushOpen) }

    private val mainScreenRouter: FragmentManagerListener by inject()
    private val welcomeRouter: FragmentCallback by inject()
    private val helpRouter: HelpDialogLauncher by inject()
    private val updateRouter: UpdateNavigator by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        setContent {
            val state = viewModel.collectAsState()
            // Effects are collected from inside the composition, and each one is passed to
            // handleEffect.
            viewModel.collectSideEffect { effect -> handleEffect(effect) }
            MtsSplashView(
                state = state.value,
                onRefresh = { viewModel.onEvent(SplashEvent.OnRefreshClicked) },
                onHelpClick = { viewModel.onEvent(SplashEvent.OnHelpClicked) },
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // OnInitData is sent every time the view is created, not only on the first creation.
        viewModel.onEvent(SplashEvent.OnInitData)
    }

    /**
     * The inflater takes the splash theme, as the container splash does.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater =
        super.onGetLayoutInflater(savedInstanceState).cloneInContext(
            ContextThemeWrapper(requireContext(), ResourceIds.theme),
        )

    private fun handleEffect(effect: SplashEffect) {
        // The screens that take over from the splash use the activity's fragment manager. Only
        // help uses childFragmentManager, which ties it to this fragment.
        val fragmentManager = requireActivity().supportFragmentManager
        when (effect) {
            SplashEffect.ShowMapScreen -> mainScreenRouter.onAttached(fragmentManager)
            SplashEffect.ShowWelcomeScreen -> welcomeRouter.attach(fragmentManager)
            SplashEffect.ShowHelp -> helpRouter.showHelp(childFragmentManager, HelpArgument())
            is SplashEffect.ShowUpdateScreen -> updateRouter.show(fragmentManager, effect.updateType)
        }
    }

    companion object {
        private const val FROM_PUSH_OPEN_KEY = "FROM_PUSH_OPEN_KEY"

        fun newInstance(fromPushOpen: Boolean): BrandedSplashFragment =
            BrandedSplashFragment().apply {
                // The flag is stored under the same key that fromPushOpen reads back.
                arguments = Bundle().apply { putBoolean(FROM_PUSH_OPEN_KEY, fromPushOpen) }
            }
    }
}
