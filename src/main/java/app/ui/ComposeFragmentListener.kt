package app.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.fragment.app.Fragment

interface ComposeFragmentListener {
    /**
     * composer may be null, so implementations must handle calls made without one.
     */
    fun onAction(
        modifier: Modifier,
        fragment: Fragment,
        composer: Composer?,
        changed: Int
    )
}
