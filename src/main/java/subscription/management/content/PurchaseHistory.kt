/*
 * Lays out the purchases in one padded, full-width column, with one row per purchase. The caller's
 * click callback only ever receives a non-null receipt id. The row's date, amount and card text
 * fall back to empty strings, so a purchase with missing fields still draws a row.
 */
package subscription.management.content

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.altavan.data_subscription.api.entity.response.UserSubscriptionsResponse
import typography.TypographyStyle
import uikit.theme.withTestId

/** The last purchases, one row each (date, amount, card); a row with a receipt opens it by its id. */
@Composable
internal fun PurchaseHistory(
    lastPurchases: List<UserSubscriptionsResponse.Subscription.Purchase>,
    onItemClicked: (String) -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp)) {
        // Rows follow the list's order with no key; an empty list leaves the column empty.
        lastPurchases.forEach { purchase ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 12.dp)
                    .clickable(enabled = purchase.newReceiptId != null) { purchase.newReceiptId?.let(onItemClicked) }
                    .withTestId("SubscriptionManagementPurchaseItem"),
            ) {
                // The date takes the row's spare width through weight, which pushes the amount and
                // card text to the right edge; a null date shows as empty text.
                Text(text = purchase.date?.toString().orEmpty(), style = TypographyStyle.body, modifier = Modifier.weight(1f))
                // The space is always added, so missing parts leave it behind: a null amount with
                // card "1234" shows " 1234", and both null show a single space.
                Text(text = purchase.amount?.getDisplayValue().orEmpty() + " " + purchase.lastCardNumbers.orEmpty(), style = TypographyStyle.caption)
            }
        }
    }
}
