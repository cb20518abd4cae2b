/*
 * Implements `ComposeActionListener` by rendering `GiftPackageLabelView`, passing the modifier
 * through unchanged and mapping `isVisible` onto its enabled flag.
 */
package syradex

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.callbacks.ComposeActionListener
import app.prilabex.GiftPackageLabelView

class PrilaBexImpl : ComposeActionListener {
    @Composable
    override fun onAction(modifier: Modifier, isVisible: Boolean) {
        GiftPackageLabelView(modifier = modifier, enabled = isVisible)
    }
}
