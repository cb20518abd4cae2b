/*
 * Renders the WelviRex row: the ApsView logo and title, a cashback amount line driven by a
 * SelectionOutcome, and a trailing rounded checkbox. The amount shows the selected cashback value,
 * or 0 for any other outcome. While the outcome is Dismissed, the amount line also gets a shimmer
 * effect. The checkbox's selected state is passed in separately from the outcome.
 */
package cardselect.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cardselect.SelectionOutcome
import ui.compose.roundedCheckbox
import ui.compose.bodyStyle
import ui.compose.subTitleStyle
import app.resources.ColorResources
import app.resources.StringResources
import app.resources.conditional
import app.theme.boundedClickableLocking
import app.theme.shimmerModifier
import ru.altavan.feature_card_select.impl.entity.ApsView
import uikit.theme.withTestId

@Composable
fun WelviRexItem(
    apsView: ApsView,
    cashbackBalance: SelectionOutcome,
    garroroPhoneValid: Boolean,
    onWelviRexClick: () -> Unit
) {
    // Tapping anywhere on the row, and tapping the trailing indicator, both call
    // onWelviRexClick.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceAround,
        modifier = Modifier
            .fillMaxWidth()
            .height(64.dp)
            .boundedClickableLocking(onClick = onWelviRexClick)
            .padding(horizontal = 20.dp)
    ) {
        // Unlike the Garroro icon, this logo has no inner padding, so it fills the full 48 dp circle
        // and contentScale decides how it fits.
        Image(
            modifier = Modifier
                .size(48.dp)
                .background(
                    color = colorResource(ColorResources.iconBackground),
                    shape = CircleShape
                )
                .withTestId("WelviRexApsIcon"),
            painter = painterResource(apsView.apsLogoId),
            contentDescription = null,
            contentScale = ContentScale.FillBounds
        )
        // The column stacks the title and amount with a 2 dp gap and sits 16 dp from the logo.
        Column(
            modifier = Modifier.padding(start = 16.dp)
        ) {
            // Only a Selected outcome carries an amount, so a Selected outcome with amount 150
            // formats as 150, while Dismissed or any other outcome formats as 0.
            val outcomeAmount = if (cashbackBalance is SelectionOutcome.Selected) cashbackBalance.amount else 0
            Text(
                modifier = Modifier.withTestId("WelviRexApsLabel"),
                text = stringResource(apsView.apsTitleId),
                style = subTitleStyle(
                    fontColor = colorResource(ColorResources.apsTitle)
                )
            )
            Spacer(modifier = Modifier.height(2.dp))
            Text(
                modifier = Modifier
                    .conditional(cashbackBalance is SelectionOutcome.Dismissed) {
                        shimmerModifier()
                    }
                    .withTestId("WelviRexApsValue"),
                text = stringResource(StringResources.welviRexAmount, outcomeAmount),
                style = bodyStyle(
                    fontColor = colorResource(ColorResources.cashbackValue)
                )
            )
        }
        // The weighted spacer takes up the leftover width, which pushes the checkbox to the row's
        // trailing edge however long the title or amount text is.
        Spacer(modifier = Modifier.weight(1f))
        // The indicator's selected state comes from garroroPhoneValid, not from cashbackBalance, so
        // a valid Garroro phone marks this item as selected.
        roundedCheckbox(
            Modifier.size(28.dp),
            garroroPhoneValid,
            "WelviRexItemTestId",
            onWelviRexClick
        )
    }
}
