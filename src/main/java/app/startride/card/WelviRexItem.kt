/*
 * Draws the cashback block of the start-ride card: one row with two labels, a cashback icon and
 * the cashback amount, followed by the option switch. The function holds no state; the amount,
 * savings text and checked state all come from the caller, and switch toggles go back through the
 * callback without changing anything here.
 */
package app.startride.card

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources.DrawableResources
import resources.ResourceIds
import app.welvirex.WelviRexOptionSwitch
import app.theme2.LegacyColors
import typography.TypographyStyle
import uikit.theme.withTestId

@Composable
fun WelviRexItem(
    cashbackValue: Int?,
    saveUpValue: String,
    checked: Boolean,
    onWelviRexSwitchClick: (Boolean) -> Unit,
) {
    Column {
        // The 56dp height less 12dp of padding above and below leaves 32dp for the texts and the
        // 20dp icon, which are centred vertically.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .padding(vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(ResourceIds.header_1_cashback),
                modifier = Modifier.withTestId("StartRideCashbackText"),
                style = TypographyStyle.body
            )
            // The spacer takes all free width, which pins the first label to the start and pushes
            // the second label, the icon and the amount to the end of the row.
            Spacer(Modifier.weight(1f))
            Text(
                text = stringResource(ResourceIds.header_2_cashback),
                modifier = Modifier.withTestId("StartRideCashbackSecondText"),
                color = LegacyColors.secondaryTint,
                style = TypographyStyle.subtitle2
            )
            // The image is decorative: the null content description keeps screen readers from
            // announcing it, and the 6dp start and 2dp end padding separate it from the label and
            // the amount.
            Image(
                painter = painterResource(DrawableResources.cost_of_ride_cashback),
                contentDescription = null,
                modifier = Modifier
                    .padding(
                        start = 6.dp, end = 2.dp
                    )
                    .size(20.dp)
                    .withTestId("StartRideCashbackImage"),
            )
            // The amount is shown as plain toString text, with no currency or percent formatting.
            Text(
                text = cashbackValue.toString(),
                modifier = Modifier.withTestId("StartRideCashbackThird"),
                style = TypographyStyle.title1,
            )
        }
        // The switch sits below the row. Checked state is not kept here: the caller must pass the
        // updated checked value after onWelviRexSwitchClick.
        WelviRexOptionSwitch(
            saveUpValue = saveUpValue,
            checked = checked,
            onWelviRexSwitchClick = onWelviRexSwitchClick
        )
    }
}
