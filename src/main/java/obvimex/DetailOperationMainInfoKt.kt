/*
 * Shows an operation's amount and description. The first row holds either the bonus sum with a
 * bonus icon or, when no bonus sum is given, the fiat sum. The row and the description text are
 * emitted as siblings, so the caller's layout decides how they stack.
 */
package obvimex

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.resources.DrawableResources
import ui.compose.subTitleStyle
import ui.compose.title1Style
import uikit.theme.withTestId

@Composable
fun DetailOperationMainInfo(
    detailDescription: String,
    sumFiat: String,
    sumBonuses: String,
    colorId: Int,
) {
    // Blank counts as absent: a sumBonuses of "  " shows sumFiat with no icon, while "150" shows
    // 150 with the icon and hides sumFiat.
    val showBonuses = sumBonuses.isNotBlank()
    val sum = if (showBonuses) sumBonuses else sumFiat

    Row(
        modifier = Modifier
            .padding(top = 24.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            modifier = Modifier
                .withTestId("ObvimexOperationSumLabel"),
            text = sum,
            style = title1Style(
                fontColor = colorResource(id = colorId),
            ),
        )
        if (showBonuses) {
            Image(
                painter = painterResource(id = DrawableResources.bonusIcon),
                contentDescription = "",
                modifier = Modifier
                    .padding(start = 6.dp, top = 3.dp)
                    .size(24.dp)
                    .withTestId("ObvimexOperationBonusIcon"),
            )
        }
    }
    // The description uses the default subtitle style color, unlike the amount, which is tinted by
    // colorId.
    Text(
        modifier = Modifier
            .padding(top = 12.dp)
            .withTestId("ObvimexOperationDescription"),
        text = detailDescription,
        style = subTitleStyle(),
    )
}
