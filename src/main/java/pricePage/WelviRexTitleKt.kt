/*
 * Lays out one row with a fixed label at the start and a WelviRexIcon for the given value at the
 * end, both centered vertically.
 */
package pricePage

import resources.ResourceIds
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import ui.compose.bodyStyle
import ui.compose.WelviRexIcon

@Composable
internal fun WelviRexTitle(
    modifier: Modifier = Modifier,
    welviRex: String,
) {
    // SpaceBetween only pushes the two children apart when the caller's modifier makes the row
    // wider than its content. Otherwise they sit side by side.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(ResourceIds.welviRexTitle),
            style = bodyStyle(),
        )
        WelviRexIcon(
            cashbackValue = welviRex,
        )
    }
}
