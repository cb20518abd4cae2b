/*
 * Draws a clickable receipt card of fixed height with a title on the left and a receipt icon
 * pushed to the right edge. The caller supplies the title, the click action and an optional test
 * tag, which is applied through withTestId.
 */
package pricePage

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import uikit.theme.withTestId
import resources.R
import ui.compose.subTitleStyle
/**
 * The clickable Card overload is experimental in Material, which is why the opt-in is needed.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ReceiptOrderCard(
    title: String,
    onClick: () -> Unit,
    testTag: String = ""
) {
    // The whole card is the click target, and its fixed 76.dp height keeps the card the same size
    // regardless of the title's length.
    Card(
        onClick = onClick,
        modifier = Modifier
            .height(76.dp)
            .withTestId(testTag),
        shape = RoundedCornerShape(16.dp),
        backgroundColor = colorResource(id = R.color.receipt_card_background),
        elevation = 0.dp
    ) {

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = title,
                    textAlign = TextAlign.Start,
                    style = subTitleStyle(fontColor = colorResource(R.color.receipt_card_title)),
                )
            }

            // The weighted Spacer takes all the remaining width, which pushes the icon column to
            // the end of the row.
            Spacer(
                modifier = Modifier
                    .weight(1f)
            )

            Column(
                horizontalAlignment = Alignment.End
            ) {
                // contentDescription is null, so accessibility services treat the icon as
                // decorative and announce only the title.
                Image(
                    painter = painterResource(id = R.drawable.ic_receipt_card),
                    contentDescription = null
                )
            }
        }
    }
}
