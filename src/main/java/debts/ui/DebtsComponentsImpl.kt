/*
 * Fills a fragment's Compose slot with DebtsToastView for that fragment; the passed modifier is
 * not applied.
 */
package debts.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.fragment.app.Fragment
import app.ui.ComposeFragmentListener
import debts.screen.DebtsToastView

class DebtsComponentsImpl : ComposeFragmentListener {

    @Composable
    override fun onAction(modifier: Modifier, fragment: Fragment) {
        DebtsToastView(fragment)
    }
}
