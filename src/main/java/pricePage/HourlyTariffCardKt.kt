/*
 * Draws the hourly-tariff card: a flat, rounded card whose full-width column stacks a title over a
 * subtitle. Its layout, text styles and subtitle match FixTariffCard. Only the default title and
 * the background color id differ, so a layout change made here must also be made there to keep the
 * two cards alike.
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
internal fun HourlyTariffCard(
    balance: String?,
) {
    // Only a null balance selects hourlyTariffDefaultTitle. Any other value, including an empty
    // string, becomes the format argument of tariffTitle.
    val title = balance?.let { stringResource(ResourceIds.tariffTitle, it) }
        ?: stringResource(ResourceIds.hourlyTariffDefaultTitle)
    Card(
        modifier = Modifier.padding(top = 24.dp),
        shape = RoundedCornerShape(16.dp),
        backgroundColor = colorResource(IdResources.hourlyTariffCardColorId),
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
            // This 6 dp top padding is the only gap under the title, because the column itself
            // adds none.
            Text(
                text = stringResource(ResourceIds.tariffCardSubtitle),
                modifier = Modifier.padding(top = 6.dp),
                textAlign = TextAlign.Start,
                style = bodyStyle(colorResource(IdResources.paragraphColorId)),
            )
        }
    }
}
