package layers2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.fragment.app.Fragment
import fragment.callbacks2.ComposeFragmentRenderer
import layers.LayersButtonContent

/**
 * Delegates to LayersButtonContent and passes modifier and fragment through unchanged.
 */
class LayersComponentsImpl : ComposeFragmentRenderer {
    @Composable
    override fun LayersButton(modifier: Modifier, fragment: Fragment) {
        LayersButtonContent(
            modifier = modifier,
            fragment = fragment,
        )
    }
}
