/*
 * Draws a flat, rounded card for the fix tariff: a full-width column holds a title line and a
 * fixed subtitle. Only the nullable balance changes what is shown. Colors and strings come from
 * resource ids, so the card keeps no state of its own.
 */
package pricePage

import app.resources.IdResources
import resources.ResourceIds
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ui.compose.bodyStyle
import ui.compose.subTitleStyle

@Composable
internal fun FixTariffCard(
    balance: String?,
) {
    // A non-null balance, even an empty one, is formatted into the shared tariffTitle string. Only
    // null falls back to the fix-tariff default title.
    val title = balance?.let { stringResource(ResourceIds.tariffTitle, it) }
        ?: stringResource(ResourceIds.fixTariffDefaultTitle)
    // With zero elevation there is no shadow, so the background color and the 24 dp top gap are
    // what set the card apart.
    Card(
        modifier = Modifier.padding(top = 24.dp),
        shape = RoundedCornerShape(16.dp),
        backgroundColor = colorResource(IdResources.fixTariffCardColorId),
        elevation = 0.dp,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = 20.dp,
                    vertical = 12.dp,
                ),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                textAlign = TextAlign.Start,
                style = subTitleStyle(colorResource(IdResources.blockTitleColorId)),
            )
            // The 6 dp top padding is the only space between title and subtitle, because the
            // column adds no spacing between its children.
            Text(
                text = stringResource(ResourceIds.tariffCardSubtitle),
                modifier = Modifier.padding(top = 6.dp),
                textAlign = TextAlign.Start,
                style = bodyStyle(colorResource(IdResources.paragraphColorId)),
            )
        }
    }
}
