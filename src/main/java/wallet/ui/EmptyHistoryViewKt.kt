/*
 * Draws the placeholder shown when a wallet history has nothing to list: an icon above a centred
 * line of text, both tagged with test ids. The text depends on isSpecial, and a top padding
 * computed from the screen height pushes the column down.
 */
package wallet.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.datetime.DateFormatter
import app.resources.ColorResources
import app.resources.DrawableResources
import resources.ResourceIds
import ui.compose.bodyStyle
import uikit.theme.withTestId

@Composable
fun EmptyHistoryView(
    modifier: Modifier = Modifier,
    isSpecial: Boolean = false,
) {
    // isSpecial only selects which of the two string resources is shown, and the layout is the
    // same in both cases.
    val description = stringResource(
        id = if (isSpecial) {
            ResourceIds.walletEmptyHistorySpecial
        } else {
            ResourceIds.walletEmptyHistory
        },
    )
    Column(
        modifier = modifier.padding(
            top = with(LocalDensity.current) { DateFormatter.getPeekHeight(LocalConfiguration.current.screenHeightDp).toDp() },
            bottom = 0.dp,
        ),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        Image(
            painter = painterResource(DrawableResources.walletEmptyIcon),
            contentDescription = "",
            modifier = Modifier.padding(bottom = 11.dp).withTestId("WalletEmptyIcon"),
        )
        Text(
            text = description,
            modifier = Modifier.withTestId("WalletEmptyLabel"),
            textAlign = TextAlign.Center,
            style = bodyStyle(colorResource(ColorResources.walletEmptyLabel)),
        )
    }
}
