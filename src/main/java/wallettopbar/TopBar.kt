/*
 * Lays out the wallet top bar as a single row. The back button only forwards OnBackClick to
 * onEvent, and BalanceScreenTopBar supplies the title that follows it.
 */
package wallettopbar

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.wallet.screen.WalletScreenAction
import ui.compose.navigationBackButton
import uikit.theme.withTestId
import wallet.topbar.BalanceScreenTopBar

/** Wallet top bar: a back button that sends OnBackClick, then the balance title. */
@Composable
internal fun TopBar(modifier: Modifier = Modifier, onEvent: (WalletScreenAction) -> Unit) {
    // The caller's modifier comes first, so its settings are applied before the full width and the
    // 8 dp padding.
    Row(
        modifier = modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The test id lets UI tests find the back button.
        navigationBackButton(
            modifier = Modifier.withTestId("WalletScreenBackButton"),
            onClick = { onEvent(WalletScreenAction.OnBackClick) }
        )
        // This takes no arguments, so none of this bar's parameters reach the title content.
        BalanceScreenTopBar.topBarContent()
    }
}
