package ui.compose

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy

/**
 * Sets when a fragment's ComposeView drops its composition: when the view is detached from its
 * window, or (false) when the view tree's lifecycle is destroyed, which fits a fragment's view.
 */
fun configureComposeView(composeView: ComposeView, disposeOnDetach: Boolean) {
    composeView.setViewCompositionStrategy(
        if (disposeOnDetach) ViewCompositionStrategy.DisposeOnDetachedFromWindow
        else ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
    )
}
