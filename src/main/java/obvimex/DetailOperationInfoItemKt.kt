/*
 * Renders one operation detail entry as a top- and start-aligned column: the entry's title in body
 * style above its subtitle in subtitle style, each colored from the shared title and subtitle
 * color resources; the caller's modifier applies only to the column.
 */
package obvimex

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import app.resources.ColorResources
import ru.altavan.feature_wallet.impl.presentation.wallet_screen.entity.OperationDetailInfo
import ui.compose.bodyStyle
import ui.compose.subTitleStyle

@Composable
fun DetailOperationInfoItem(
    modifier: Modifier = Modifier,
    infoItem: OperationDetailInfo,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Title and subtitle are shown as given, with no check for empty text.
        Text(
            text = infoItem.title,
            style = bodyStyle(
                fontColor = colorResource(id = ColorResources.titleText),
            ),
        )
        Text(
            text = infoItem.subtitle,
            style = subTitleStyle(
                fontColor = colorResource(id = ColorResources.subtitleText),
            ),
        )
    }
}
