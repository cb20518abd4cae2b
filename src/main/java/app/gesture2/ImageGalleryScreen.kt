/*
 * Builds the gallery screen by rendering the view model's state, sending user events back to it,
 * and turning its effects into back navigation.
 */
package app.gesture2

import androidx.compose.runtime.Composable
import app.theme2.LegacyColors
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect
import ui.base.ConstantsFragment
import ui.compose.SystemBarsConfiguration

@Composable
fun ImageGalleryScreen(
    fragment: ConstantsFragment,
    viewModel: GalleryViewModel,
    startIndex: Int,
) {
    // Each recomposition reads the current state, and every UI event is passed to handleEvent.
    ImageGalleryView(viewModel.collectAsState().value, startIndex) { viewModel.handleEvent(it) }
    viewModel.collectSideEffect { handleEffect(it, fragment) }
    SystemBarsConfiguration(
        statusBarColor = LegacyColors.lightRed(),
        navigationBarColor = LegacyColors.lightRed(),
        statusBarDark = false,
    )
}

/**
 * The when is exhaustive over the sealed class, so any new effect needs a branch here.
 */
private fun handleEffect(effect: GalleryEffect, fragment: ConstantsFragment) = when (effect) {
    GalleryEffect.NavigateBack -> fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
}
