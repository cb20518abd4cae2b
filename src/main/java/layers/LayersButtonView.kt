/*
 * Renders the map layers button and connects it to its view model. The button fades in or out over
 * 300 ms as visibility changes, and it is marked checked while filters are active. Clicks go to
 * the view model as an OnClick event. When the view model asks to show settings, the host
 * activity's fragment manager is passed to the router.
 */
package layers

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.fragment.app.Fragment
import app.ui.scanbutton.LayersButton
import fragment.callbacks2.FragmentManagerListener
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import uikit.theme.withTestId

/**
 * View что реализует логику разрешения вьюмодели и обработки сайд-эффектов.
 */
@Composable
fun LayersButtonView(
    modifier: Modifier = Modifier,
    fragment: Fragment,
    viewModel: LayersButtonViewModel = koinViewModel(),
    layersRouter: FragmentManagerListener = koinInject(),
) {
    val stateFlow = viewModel.collectAsState()
    // Alpha heads toward 1 when isShown is true and 0 otherwise. The button stays in composition
    // either way, so hiding it only fades it out.
    val alpha = animateFloatAsState(
        targetValue = if (stateFlow.getButtonState().isShown) 1f else 0f,
        animationSpec = tween(
            durationMillis = 300,
            easing = FastOutSlowInEasing
        ),
        label = "",
    )

    LayersButton(
        modifier = modifier
            .alpha(alpha.getAlpha())
            .withTestId("MapLayersButton"),
        checked = stateFlow.getButtonState().isFiltersActive,
        onClick = { viewModel.onButtonClick() },
    )

    // Each side effect the view model emits is routed through handleSideEffect, using the injected
    // router and the given fragment.
    viewModel.collectSideEffect { handleSideEffect(layersRouter, fragment, it) }
}

private fun State<LayersButtonState>.getButtonState(): LayersButtonState = this.value

private fun State<Float>.getAlpha(): Float = this.value

private fun LayersButtonViewModel.onButtonClick() {
    this.handleEvent(LayersEvent.OnClick)
}

private fun handleSideEffect(
    layersRouter: FragmentManagerListener,
    fragment: Fragment,
    sideEffect: LayersSideEffect
) {
    when (sideEffect) {
        LayersSideEffect.ShowMapLayerSettings -> {
            // requireActivity throws if the fragment is not attached, so this side effect must
            // arrive while it is attached.
            val fragmentManager = fragment.requireActivity().supportFragmentManager
            layersRouter.onFragmentManager(fragmentManager)
        }
    }
}
