/*
 * Draws a single-row header made of a leading icon, a localized total text and an icon that
 * follows the caller's expanded flag. The caller's date decides which string template formats the
 * text. At first each child keeps its natural size. Once the text reports visual overflow, a
 * remembered flag switches all three children to weighted widths, and this layout change causes a
 * recomposition. Nothing in this code resets the flag while the composable stays in composition.
 */
package app.wallet.burning

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import resources.ResourceIds
import androidx.compose.material.Text
import ui.compose.bodyStyle
import app.resources.conditional
import uikit.theme.withTestId

/**
 * Displays total value of bonuses to be burned and total date. Also shows
 * an icon that reflects whether the list is expanded.
 */
@Composable
fun showTitle(
    modifier: Modifier = Modifier,
    totalBurningDate: String,
    totalBurningValue: String,
    expanded: Boolean
) {
    // Becomes true once the title text overflows; the row then switches to weighted layout.
    var isExpanded by remember { mutableStateOf(false) }
    // An empty date selects the value-only string. Any non-empty date, even a blank one, selects
    // the template that takes the value first and the date second.
    val title: String = if (totalBurningDate.isEmpty()) {
        stringResource(
            id = ResourceIds.StringResources.burningValueOnly,
            totalBurningValue
        )
    } else {
        stringResource(
            ResourceIds.StringResources.burningDateAndValue,
            totalBurningValue,
            totalBurningDate
        )
    }
    // Keyed on expanded, so the drawable id is chosen again only when that flag changes.
    val expandButton = remember(expanded) {
        if (expanded) {
            ResourceIds.DrawableResources.expandedIcon
        } else {
            ResourceIds.DrawableResources.collapsedIcon
        }
    }
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // After overflow, the weights 0.05, 0.9 and 0.05 add up to 1.0. The text then gets 90% of
        // the row's width and each icon 5%. weight is available through the enclosing Row's scope.
        Image(
            modifier = Modifier
                .size(24.dp)
                .conditional(isExpanded) {
                    weight(0.05f)
                }
                .withTestId("WalletBonusBurnIcon"),
            painter = painterResource(id = ResourceIds.DrawableResources.burnTitleIcon),
            contentDescription = null,
            colorFilter = ColorFilter.tint(
                colorResource(id = ResourceIds.ColorResources.burnIconColor)
            )
        )
        Text(
            text = title,
            modifier = Modifier
                .conditional(isExpanded) {
                    weight(0.9f)
                }
                .padding(horizontal = 2.dp)
                .withTestId("WalletBonusBurnValue"),
            style = bodyStyle(
                colorResource(id = ResourceIds.ColorResources.titleColor)
            ),
            onTextLayout = { textLayoutResult ->
                if (textLayoutResult.hasVisualOverflow) {
                    // Set only when the text overflows and never cleared, so a later shorter title
                    // keeps the weighted layout. Changing state from a layout callback triggers
                    // another composition pass.
                    isExpanded = true
                }
            }
        )
        // The expand icon is tinted with the title colour, not the burn icon colour, and its
        // drawable comes from the keyed expandButton value.
        Image(
            modifier = Modifier
                .conditional(isExpanded) {
                    weight(0.05f)
                }
                .withTestId("WalletBonusBurnExpandIcon"),
            painter = painterResource(id = expandButton),
            contentDescription = null,
            colorFilter = ColorFilter.tint(
                colorResource(id = ResourceIds.ColorResources.titleColor)
            )
        )
    }
}
