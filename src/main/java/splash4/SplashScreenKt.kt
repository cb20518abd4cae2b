/*
 * Renders the splash screen from the presenter's state and turns the presenter's one-off side
 * effects into fragment navigation through four routers. Clicks in the view and each ON_RESUME of
 * the current lifecycle owner are forwarded to the presenter as UpdateScreenEvent values. The
 * lifecycle observer is added inside a DisposableEffect keyed on the owner and removed through
 * ObserverDisposable, so the observer lives only as long as that owner stays in composition.
 */
package splash4

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import ui.base.ConstantsFragment
import org.koin.compose.currentKoinScope
import help.HelpDialogLauncher
import app.fragment.callbacks.FragmentManagerListener
import androidx.compose.ui.graphics.Color
import ru.altavan.feature_help.api.HelpArgument
import app.splash2.SplashPresenter
import app.splash2.UpdateScreenEvent
import app.splash2.UpdateSideEffect
import splash.view.SplashView
import ui.compose.SystemBarsConfiguration
import updateapi.UpdateNavigator
import app.wallet.fragment.FragmentCallback

// Router defaults are resolved from the current DI scope and remembered per scope.
@Composable
fun SplashScreen(
    fragment: ConstantsFragment,
    viewModel: SplashPresenter,
    mainScreenRouter: FragmentManagerListener = currentKoinScope().let { scope ->
        remember(null, scope) { scope.get(FragmentManagerListener::class, null, null) }
    },
    welcomeNewRouter: FragmentCallback = currentKoinScope().let { scope ->
        remember(null, scope) { scope.get(FragmentCallback::class, null, null) }
    },
    helpRouter: HelpDialogLauncher = currentKoinScope().let { scope ->
        remember(null, scope) { scope.get(HelpDialogLauncher::class, null, null) }
    },
    updateRouter: UpdateNavigator = currentKoinScope().let { scope ->
        remember(null, scope) { scope.get(UpdateNavigator::class, null, null) }
    },
) {
    // The cast throws ClassCastException unless the hosting context is a FragmentActivity, whose
    // support fragment manager three of the four side effects use.
    val activity = (LocalContext.current as FragmentActivity)
    val stateFlow = viewModel.collectAsState()
    // Each side effect is passed to handleEffect together with the routers resolved for this
    // composition.
    viewModel.collectSideEffect {
        handleEffect(it, mainScreenRouter, welcomeNewRouter, activity, fragment, updateRouter, helpRouter)
    }
    val state = stateFlow.value
    SplashView(state, { onStartClick(viewModel) }, { onRetryClick(viewModel) })
    SystemBarsConfiguration(statusBarColor = Color.Transparent)
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keying on lifecycleOwner means a changed owner disposes the old observer and registers a
    // fresh one, so observers never pile up.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    viewModel.handleEvent(UpdateScreenEvent.OnResume)
                }
                else -> Unit
            }
        }
        // If the lifecycle is already resumed, addObserver replays events up to ON_RESUME, so
        // OnResume is also sent right after the first composition.
        lifecycleOwner.lifecycle.addObserver(observer)
        ObserverDisposable(lifecycleOwner, observer)
    }
}

private fun onStartClick(viewModel: SplashPresenter) {
    viewModel.handleEvent(UpdateScreenEvent.OnRefresh)
}

private fun onRetryClick(viewModel: SplashPresenter) {
    viewModel.handleEvent(UpdateScreenEvent.OnHelpClick)
}

private fun handleEffect(
    effect: UpdateSideEffect,
    mainScreenRouter: FragmentManagerListener,
    welcomeNewRouter: FragmentCallback,
    activity: FragmentActivity,
    fragment: ConstantsFragment,
    updateRouter: UpdateNavigator,
    helpRouter: HelpDialogLauncher,
) {
    when (effect) {
        UpdateSideEffect.ShowMapScreen -> mainScreenRouter.onAttached(activity.supportFragmentManager)
        is UpdateSideEffect.ShowUpdateScreen -> updateRouter.show(activity.supportFragmentManager, effect.updateType)
        UpdateSideEffect.ShowWelcomeScreen -> welcomeNewRouter.attach(activity.supportFragmentManager)
        // Only the help dialog uses the fragment's child fragment manager, tying it to this
        // fragment rather than to the activity.
        UpdateSideEffect.ShowHelp -> helpRouter.showHelp(fragment.childFragmentManager, HelpArgument())
    }
}
