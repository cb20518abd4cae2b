/*
 * Lays out two right-aligned lines on the operation background. The first line is the fiat sum as
 * a caption, and under it is the bonus sum in the bonus text colour next to a 20 dp bonus icon.
 * The column is inset 16 dp from the start, and the 12 dp top and bottom paddings on the two lines
 * frame the block vertically.
 */
package wallet.operation.item

import app.resources.R
import ui.compose.bodyStyle
import ui.compose.captionStyle
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource

@Composable
fun FiatAndBonusesSumView(sumFiat: String, sumBonuses: String) {
    Column(
        modifier = Modifier
            .padding(start = 16.dp)
            .background(colorResource(id = R.color.operation_background)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.End
    ) {
        Text(
            text = sumFiat,
            modifier = Modifier.padding(top = 12.dp, end = 20.dp),
            style = captionStyle()
        )

        Row(
            modifier = Modifier.padding(bottom = 12.dp),
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = sumBonuses,
                style = bodyStyle(colorResource(id = R.color.bonus_text))
            )
            // The icon is centred vertically against the bonus text while the row itself aligns to
            // the top, and its 20 dp end padding lines its right edge up with the fiat sum's 20 dp
            // end padding.
            Image(
                painter = painterResource(id = R.drawable.ic_bonus),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 4.dp, top = 2.dp, end = 20.dp)
                    .size(20.dp)
                    .align(
                        Alignment.CenterVertically
                    ),
            )
        }
    }
}
