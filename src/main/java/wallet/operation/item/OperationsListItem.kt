/*
 * Composes one entry of the wallet operations list: a separator first, then the clickable
 * operation row. Every element gets a test id built from the list index.
 */
package wallet.operation.item

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.boundedClickable
import ru.altavan.feature_wallet.impl.presentation.wallet_screen.entity.OperationView
import ui.compose.contentDivider
import uikit.theme.withTestId

@Composable
fun OperationsListItem(item: OperationView,
                       showDateLabel: Boolean,
                       isFirstOfDay: Boolean,
                       isEnabled: Boolean,
                       index: Int,
                       onItemClick: () -> Unit) {
    // Exactly one separator precedes each item: a date label when the caller asks for one,
    // otherwise a divider inset 20dp on both sides.
    if (showDateLabel) {
        DateLabelView(
            modifier = Modifier.withTestId("WalletOperationsDateLabel$index"),
            isDateNow = isFirstOfDay,
            isTwoDay = item.isCurrentDay,
            date = item.createDateTime
        )
    } else {
        contentDivider(modifier = Modifier
            .padding(start = 20.dp, end = 20.dp)
            .withTestId("WalletOperationsDivider$index"))
    }
    // Test ids append the raw index, so index 3 yields WalletOperationItem3. isEnabled is passed
    // on only as showSpacer, and the row stays clickable either way.
    OperationItemView(
        modifier = Modifier
            .fillMaxHeight()
            .boundedClickable { onItemClick() }
            .withTestId("WalletOperationItem$index"),
        operationView = item,
        showSpacer = isEnabled
    )
}
