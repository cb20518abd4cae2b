/*
 * Draws a full-width row on the operation background colour. It shows a bonus sum caption in the
 * caller's colour, followed by the bonus icon, which is decorative and so has no content
 * description.
 */
package wallet.operation.item

import app.resources.R
import ui.compose.captionStyle
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource

@Composable
fun BonusesSumView(
    sumBonuses: String,
    textColor: Color,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(id = R.color.operation_background)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = sumBonuses,
            modifier = Modifier,
            style = captionStyle(textColor)
        )
        // The 8 dp start padding separates the icon from the amount, and the 20 dp end padding
        // keeps it off the row's right edge.
        Image(
            painter = painterResource(id = R.drawable.ic_bonus),
            contentDescription = null,
            modifier = Modifier.padding(
                start = 8.dp,
                end = 20.dp
            )
        )
    }
}
