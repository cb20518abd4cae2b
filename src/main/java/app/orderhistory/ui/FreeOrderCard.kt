/*
 * Draws the highlighted banner placed at the top of a free trip's details: a title with a small
 * icon beside it, followed by a description line, inside a rounded card. It takes no parameters
 * and keeps no state, reading its text, colours and icon only from resources.
 */
package app.orderhistory.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.resources.R
import ui.compose.bodyStyle
import ui.compose.subTitleStyle
@Composable
fun FreeOrderCard() {
    // Zero elevation leaves the card flat; the 16 dp corners and highlight background set it apart
    // from the surrounding content.
    Card(
        modifier = Modifier.padding(horizontal = 20.dp),
        shape = RoundedCornerShape(16.dp),
        backgroundColor = colorResource(R.color.highlight),
        elevation = 0.dp
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(
                horizontal = 20.dp,
                vertical = 12.dp
            ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                horizontalAlignment = Alignment.Start
            ) {
                // The title and icon sit side by side from the start edge, so the icon follows the
                // end of the title text.
                Row(
                    horizontalArrangement = Arrangement.Start
                ) {
                    Text(
                        text = stringResource(R.string.free_order_title),
                        textAlign = TextAlign.Center,
                        style = subTitleStyle(colorResource(R.color.main))
                    )

                    // The content description is null, so accessibility services treat the icon as
                    // decorative and do not announce it.
                    Image(
                        painter = painterResource(R.drawable.ic_free_order),
                        contentDescription = null,
                        modifier = Modifier.size(20.dp, 20.dp)
                    )
                }

                // The 6 dp top padding separates the description from the title row above it.
                Text(
                    text = stringResource(R.string.free_order_description),
                    modifier = Modifier.padding(top = 6.dp),
                    textAlign = TextAlign.Center,
                    style = bodyStyle(colorResource(R.color.secondary))
                )
            }
        }
    }
}
