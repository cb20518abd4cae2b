/*
 * Draws one fiat amount as text, vertically centred in a full-height row whose item background
 * covers whatever lies beneath it.
 */
package wallet.operation.item

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.resources2.ColorIds
import ui.compose.subTitleStyle

@Composable
fun FiatSumView(
    sumFiat: String,
    color: Color
) {
    // The opaque background continues the solid strip from GradientDividerView, so the sum area
    // reads as one block.
    Row(
        Modifier
            .fillMaxHeight()
            .background(colorResource(id = ColorIds.itemBackground)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Only the end padding is non-zero, which keeps 20dp between the amount and the row's
        // right edge.
        Text(
            text = sumFiat,
            modifier = Modifier.padding(
                start = 0.dp,
                end = 20.dp,
                top = 0.dp,
                bottom = 0.dp
            ),
            style = subTitleStyle(fontColor = color)
        )
    }
}
