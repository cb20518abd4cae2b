/*
 * Shows a hold notice as a speech-bubble box, inset from the item edges, with the given value
 * inserted into the holdMessage string resource.
 */
package wallet.operation.item

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources2.ColorIds
import app.resources2.StringIds
import ui.compose.body2Style

@Composable
fun HoldMessageView(
    value: String
) {
    // The outer padding insets the bubble 76dp from the start and 54dp from the end, and leaves
    // 4dp below it before the next content.
    Box(
        modifier = Modifier.padding(
            start = 76.dp,
            top = 0.dp,
            end = 54.dp,
            bottom = 4.dp
        )
    ) {
        Box(
            modifier = Modifier
                .background(
                    colorResource(id = ColorIds.holdMessageBackground),
                    shape = RoundedCornerShape(
                        topStart = 0.dp,
                        topEnd = 16.dp,
                        bottomStart = 16.dp,
                        bottomEnd = 16.dp
                    )
                )
                .padding(
                    horizontal = 12.dp,
                    vertical = 8.dp
                )
        ) {
            Text(
                text = stringResource(id = StringIds.holdMessage, value),
                style = body2Style(fontColor = colorResource(id = ColorIds.holdMessageText)),
            )
        }
    }
}
