/*
 * Centres either a progress indicator or the balance text inside the caller's modifier.
 */
package wallet.topbar

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.wallet.balance.BalanceTextView

/** The bonuses balance, or a progress indicator while it loads. */
@Composable
internal fun BalanceHeader(
    modifier: Modifier = Modifier,
    balance: String,
    isLoading: Boolean,
) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // isLoading wins, so the balance is not drawn until loading ends, even if it is already
        // set.
        if (isLoading) CircularProgressIndicator() else BalanceTextView(balance = balance)
    }
}
