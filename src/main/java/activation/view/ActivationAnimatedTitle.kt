/*
 * Shows a centered loading caption whose text comes from a string resource id held in shared
 * mutable state, and cross-fades to the new string each time a caller writes a different id into
 * that state.
 */
package activation.view

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.togetherWith
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.resources.ColorResources
import ui.compose.fadeInTransition
import ui.compose.fadeOutTransition

@Composable
fun ActivationAnimatedTitle(loaderText: MutableState<Int>) {
    // Reading loaderText.value here ties recomposition to the state, and the lambda's res is the
    // state for each pane, so the outgoing text keeps its old string while fading out.
    AnimatedContent(
        targetState = loaderText.value,
        transitionSpec = {
            (fadeInTransition() togetherWith fadeOutTransition())
        },
        content = { res ->
            Text(
                text = stringResource(res),
                textAlign = TextAlign.Center,
                color = colorResource(id = ColorResources.indicatorForeground),
            )
        },
    )
}
