/*
 * Builds the method row from its inputs. replenishMethod and apsView choose between the payment
 * service's logo and title and the default card's icon and number. isWelviRexAps adds the balance
 * at the row's end. The section title is always drawn, and isLoading replaces the row, with its
 * click, by a spinner.
 */
package wallet.replenishment.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.cards.PaymentCard
import app.wallet.effects.PaymentProvider
import app.wallet.effects.ReplenishEvent
import app.resources.R
import ru.altavan.feature_wallet.impl.presentation.replenishment_screen.entity.ApsView
import ui.compose.bodyStyle
import ui.compose.subTitleStyle
import uikit.theme.withTestId

/**
 * The payment method row of the replenish screen: the chosen payment service (or the card when
 * paying by card), with the cashback balance when cashback is chosen. A click asks for another
 * method; while the methods load a spinner stands in for the row.
 */
@Composable
fun ReplenishmentMethodView(
    defaultCard: PaymentCard,
    apsView: ApsView?,
    replenishMethod: PaymentProvider,
    welviRexBalance: Int,
    isWelviRexAps: Boolean,
    isLoading: Boolean,
    onEvent: (ReplenishEvent) -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 16.dp)) {
        Text(text = stringResource(R.string.paymentMethodTitle), style = subTitleStyle())
        // The early return@Column leaves the title alone above the spinner, so no row and no click
        // handler exist while loading.
        if (isLoading) {
            CircularProgressIndicator(modifier = Modifier.padding(top = 12.dp).size(24.dp))
            return@Column
        }
        // The whole row is the tap target, and it sends OnSelectReplenishMethod with no data.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 12.dp)
                .clickable { onEvent(ReplenishEvent.OnSelectReplenishMethod) }
                .withTestId("ReplenishmentMethod"),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // APS is used only when both hold; APS with a null apsView falls back to the card's
            // icon and number.
            val useAps = replenishMethod == PaymentProvider.APS && apsView != null
            // The !! cannot throw here because useAps is true only when apsView is non-null.
            val icon = if (useAps) apsView!!.apsLogoId else defaultCard.cardIconResId
            Image(painter = painterResource(icon), contentDescription = null, modifier = Modifier.size(24.dp))
            Spacer(modifier = Modifier.width(12.dp))
            // weight(1f) gives the label the remaining width, which pushes the balance to the
            // row's end.
            Text(
                text = if (useAps) stringResource(apsView!!.apsTitleId) else defaultCard.cardNumberText,
                style = bodyStyle(),
                modifier = Modifier.weight(1f),
            )
            // This does not depend on useAps: a balance of 250 renders as "250" whenever
            // isWelviRexAps is true.
            if (isWelviRexAps) {
                Text(text = welviRexBalance.toString(), style = bodyStyle())
            }
        }
    }
}
