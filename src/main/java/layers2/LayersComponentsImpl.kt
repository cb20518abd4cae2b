/*
 * Renders LayersButtonView with the modifier and fragment passed in, for callers that draw through
 * ComposeFragmentRenderer.
 */
package layers2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.fragment.app.Fragment
import fragment.callbacks2.ComposeFragmentRenderer
import layers.LayersButtonView

class LayersComponentsImpl : ComposeFragmentRenderer {
    @Composable
    override fun renderContent(modifier: Modifier, fragment: Fragment) {
        LayersButtonView(
            modifier = modifier,
            fragment = fragment,
        )
    }
}
