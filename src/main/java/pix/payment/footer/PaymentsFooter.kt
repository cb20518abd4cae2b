package pix.payment.footer

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import wallet.replenishment.view.DividerView

/** Closes the Pix payments block: a divider under the pager. */
@Composable
fun PaymentsFooter() {
    DividerView(modifier = Modifier.padding(top = 12.dp))
}
