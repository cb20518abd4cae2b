package fragment.callbacks2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.fragment.app.Fragment

/** Renders Compose content inside a Fragment host. */
public interface ComposeFragmentRenderer {
    /** Implementations draw into the given fragment. */
    @Composable
    public fun renderContent(modifier: Modifier, fragment: Fragment)
}
