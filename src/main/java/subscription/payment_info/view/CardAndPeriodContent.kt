/*
 * Combines the card row and the paid-period row into one full-width block on a card-coloured
 * background with 16dp rounded corners. Each callback and value is handed straight to the row that
 * uses it.
 */
package subscription.payment_info.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.cards.PaymentCard
import uikit.theme.AppTheme

@Composable
public fun CardAndPeriodContent(
    onBindCardClicked: () -> Unit,
    defaultCardView: PaymentCard,
    onPeriodClicked: () -> Unit,
    isPeriodEnabled: Boolean,
    paidPeriodText: String,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.colors.background.card, RoundedCornerShape(16.dp)),
    ) {
        // The card row is placed above the period row. The rounded shape only paints the
        // background behind them and does not clip either row.
        CardView(onBindCardClicked, defaultCardView)
        PeriodView(onPeriodClicked, isPeriodEnabled, paidPeriodText)
    }
}
