/*
 * Renders a vertical, numbered list of tariff rows in Compose. TariffList walks the items and
 * tells each TariffItemView whether another item follows it; that flag drives the red connector
 * line drawn down from each number circle and, for DEFAULT-style items, a separator under the row.
 * A discounted item with a non-DEFAULT style also gets a SubscriptionTariffView, emitted right
 * after its row into the same parent Column. That banner's height depends on how many lines its
 * text wraps to.
 */
package ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.intl.LocaleList
import androidx.compose.ui.text.toUpperCase
import androidx.compose.ui.unit.dp
import coreui.R
import uikit.theme.AppTheme.typography
import uikit.theme.AppTheme.appColors
import ui.compose.TariffItem.ItemStyle

/*
MARK:- Displays a list of tariffs
- Parameters
- tariffList: List of tariff items to be shown as cards
 */
@Composable
fun TariffList(
    modifier: Modifier = Modifier,
    tariffList: List<TariffItem>
) {
    Column(modifier = modifier.fillMaxWidth()) {
        // Every item except the last gets the connector, so with three items indices 0 and 1 are
        // flagged and 2 is not, and a single item is never flagged.
        tariffList.forEachIndexed { index, item ->
            val isSelected = tariffList.size > 1 && index != tariffList.lastIndex
            TariffItemView(item = item, index = index, isSelected = isSelected)
        }
    }
}

/*
MARK:- Displays a numbered tariff row
- Parameters
- item: Tariff information model for displaying
- index: Position of the tariff in the list
- isSelected: Draws the line connecting this tariff with the next one
 */
@Composable
private fun TariffItemView(item: TariffItem, index: Int, isSelected: Boolean) {
    // The raw density factor turns the dp lengths used inside drawBehind into pixels, because
    // drawLine works in pixels.
    val density = LocalDensity.current.density
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The 24dp number circle; its width is matched by the Spacer in SubscriptionTariffView so
        // both connector segments share the same x centre.
        Box(
            modifier = Modifier
                .size(24.dp)
                .border(1.dp, appColors.alwaysRed, CircleShape)
                .drawBehind {
                    // vertical line from the bottom of the number circle down to the next tariff
                    if (isSelected) {
                        // Starts at the circle's bottom centre and extends 25dp below the circle's
                        // own bounds, bridging the gap to whatever is emitted next in the Column.
                        drawLine(
                            color = appColors.alwaysRed,
                            start = Offset(size.width / 2f, size.height),
                            end = Offset(size.width / 2f, size.height + 25 * density),
                            strokeWidth = 2.0f * density
                        )
                    }
                }
                .shadow(
                    elevation = 6.dp,
                    shape = CircleShape,
                    ambientColor = appColors.shadow,
                    spotColor = appColors.shadow
                )
                .background(appColors.background),
            contentAlignment = Alignment.Center
        ) {
            // Shows a 1-based position, so index 0 is labelled 1.
            Text(
                text = "${index + 1}",
                color = appColors.mountainMeadow,
                style = typography.index
            )
        }
        // drawBehind sits before the vertical padding, so its drawing area includes the 12dp
        // padding and the separator lands below the padded text rather than touching it.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 12.dp)
                .drawBehind {
                    // separator under tariffs without a subscription note
                    if (isSelected && item.itemStyle == ItemStyle.DEFAULT) {
                        // Drawn only for DEFAULT items, since styled items with a discount show
                        // the subscription banner in this spot instead.
                        drawLine(
                            color = appColors.alwaysRed,
                            start = Offset(0.0f, size.height),
                            end = Offset(size.width, size.height),
                            strokeWidth = 1 * density
                        )
                    }
                }
                .padding(vertical = 12.dp),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // Uppercases the period using the current locale list, so case mapping follows the
            // user's locales.
            Text(
                text = item.period.toUpperCase(LocaleList.current),
                modifier = Modifier.padding(start = 4.dp),
                style = typography.title
            )
            Text(
                text = item.cost,
                style = when (item.itemStyle) {
                    // The cost is shown in the h1 style, recoloured only for the two branded
                    // styles.
                    ItemStyle.MTS -> MaterialTheme.typography.h1.copy(color = appColors.mtsDarkBlue)
                    ItemStyle.PLUS -> MaterialTheme.typography.h1.copy(color = appColors.yandexWhite)
                    ItemStyle.DEFAULT -> MaterialTheme.typography.h1
                }
            )
        }
    }
    // Both conditions are needed: a discount alone on a DEFAULT item shows no banner.
    if (item.hasDiscount() && item.itemStyle != ItemStyle.DEFAULT) SubscriptionTariffView(isSelected, item)
}

/*
MARK:- Displays the subscription note of a tariff
- Parameters
- isSelected: Draws the line connecting this tariff with the next one
- item: Tariff information model for displaying
 */
@Composable
private fun SubscriptionTariffView(isSelected: Boolean, item: TariffItem) {
    // Holds the line count reported by the banner text's layout; it starts at 1 and a change
    // triggers recomposition with the new height.
    var lineCount by remember { mutableIntStateOf(1) }
    // Despite its name, this value is the banner height in dp: 40 for single-line text, 50 once
    // the text wraps. A first layout at 40 can therefore be followed by a second at 50.
    val horizontalPadding = if (lineCount > 1) {
        50
    } else {
        40
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        // The Spacer has no height of its own, so size.height is zero and the connector starts at
        // the row's top. It then runs the banner height plus 12dp, for example 52dp at 40 or 62dp
        // at 50.
        Spacer(
            modifier = Modifier
                .width(24.dp)
                .drawBehind {
                    if (isSelected) {
                        drawLine(
                            color = appColors.alwaysRed,
                            start = Offset(size.width / 2f, size.height),
                            end = Offset(size.width / 2f, size.height + (horizontalPadding + 12) * density),
                            strokeWidth = 2.0f * density
                        )
                    }
                }
        )
        // padding precedes background, so the coloured rounded box is inset 16dp from the
        // connector column rather than filling the whole width.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(horizontalPadding.dp)
                .padding(start = 16.dp)
                .background(
                    color = when (item.itemStyle) {
                        ItemStyle.MTS -> appColors.mtsYellow
                        ItemStyle.PLUS -> appColors.yandexThird
                        else -> Color.Transparent
                    },
                    shape = RoundedCornerShape(10.dp)
                ),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Any style other than PLUS gets the MTS icon.
            Image(
                painter = painterResource(id = if (item.itemStyle == ItemStyle.PLUS) R.drawable.ic_subscription_plus else R.drawable.ic_subscription_mts),
                contentDescription = null,
                modifier = Modifier.padding(start = 12.dp)
            )
            // The formatted message takes the period and the subscription name chosen by style.
            // onTextLayout writes the resulting line count back into lineCount, which feeds the
            // banner height above.
            Text(
                text = stringResource(R.string.subscription_tariff_info, item.period ?: 0, if (item.itemStyle == ItemStyle.PLUS) stringResource(
                    id = R.string.subscription_plus) else stringResource(id = R.string.subscription_mts)),
                style = MaterialTheme.typography.body1.copy(color = when (item.itemStyle) {
                    ItemStyle.MTS -> appColors.mtsDarkBlue
                    ItemStyle.PLUS -> appColors.yandexWhite
                    else -> Color.Transparent
                }),
                onTextLayout = { textLayoutResult ->
                    lineCount = textLayoutResult.lineCount
                }
            )
        }
    }
}
