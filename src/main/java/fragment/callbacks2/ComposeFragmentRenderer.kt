package fragment.callbacks2

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.fragment.app.Fragment

/** Renders Compose content inside a Fragment host. */
public interface ComposeFragmentRenderer {
    /**
     * Implementations draw into the given fragment; composer may be null and changed is passed as
     * received.
     */
    public fun renderContent(modifier: Modifier, fragment: Fragment, composer: Composer?, changed: Int)
}
