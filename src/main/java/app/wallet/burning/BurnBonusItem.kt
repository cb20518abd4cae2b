/*
 * Draws one burn entry as a padded, full-width row with the date on the left. On the right it
 * groups the value text and a 20dp icon. The index parameter is used only to build test tags, so
 * index 2 produces WalletBonusBurnDate2, WalletBonusBurnItemValue2 and WalletBonusBurnItemIcon2.
 * Both strings are shown exactly as given; any sign or formatting is added by the caller.
 */
package app.wallet.burning

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import resources.ResourceIds
import ui.compose.subTitleStyle
import uikit.theme.withTestId
import androidx.compose.material.Text

/**
 * Displays item of list from list of bonuses that show date of bonus
 * burning and total value of bonuses burned at that date.
 */
@Composable
fun BonusBurnItem(
    index: Int,
    burningDate: String,
    burningValue: String
) {
    // SpaceBetween pushes the date and the value group to opposite edges. The 20dp horizontal
    // padding insets both from the row's bounds, and 16dp sets the vertical spacing between
    // entries.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                vertical = 16.dp,
                horizontal = 20.dp
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            burningDate,
            modifier = Modifier
                .withTestId("WalletBonusBurnDate$index"),
            style = subTitleStyle()
        )
        // The nested row keeps the value and icon together and centred vertically. The text's 4dp
        // end padding supplies the gap between them.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = burningValue,
                modifier = Modifier
                    .padding(end = 4.dp)
                    .withTestId("WalletBonusBurnItemValue$index"),
                style = subTitleStyle()
            )
            // The icon is decorative, with no content description, and unlike the title icons it
            // has no tint.
            Image(
                modifier = Modifier
                    .size(20.dp)
                    .withTestId("WalletBonusBurnItemIcon$index"),
                painter = painterResource(id = ResourceIds.DrawableResources.burnItemIcon),
                contentDescription = null
            )
        }
    }
}
