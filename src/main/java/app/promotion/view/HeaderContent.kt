/*
 * Builds the top of the promotion screen: a title, a price line and a full-width image, separated
 * by fixed spacers of 16dp and 24dp. It emits its children without a container, so the calling
 * layout decides how they stack.
 */
package app.promotion.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import resources.ResourceIds
import ui.compose.bodyStyle
import ui.compose.title0Style
import uikit.theme.withTestId

@Composable
fun headerView(
    price: String,
) {
    Text(
        text = stringResource(ResourceIds.plusPromotionHeaderText),
        modifier = Modifier
            .padding(horizontal = 20.dp)
            .withTestId("PlusPromotionHeaderContentText"),
        style = title0Style()
    )

    Spacer(modifier = Modifier.height(16.dp))

    // The price is passed as a format argument to stringResource, so it is substituted into the
    // resource's placeholder exactly as given, with no formatting done here.
    Text(
        text = stringResource(ResourceIds.plusPromotionHeaderPriceText, price),
        modifier = Modifier
            .padding(horizontal = 20.dp)
            .withTestId("PlusPromotionHeaderContentSecondText"),
        style = bodyStyle()
    )

    Spacer(modifier = Modifier.height(24.dp))

    // A null contentDescription marks the image as decorative, so accessibility services skip it.
    Image(
        painter = painterResource(ResourceIds.DrawableResources.plusPromotionHeaderImage),
        contentDescription = null,
        modifier = Modifier
            .fillMaxWidth()
            .withTestId("PlusPromotionHeaderContentImage")
    )

}
