/*
 * Renders a tappable rounded card in one row: a leading image, a caption that fills the middle,
 * and a trailing image tinted from the theme. A tap calls onPartnersDiscountsClicked, and the
 * caller decides what happens next.
 */
package subscription.whatelse

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import resources.ResourceIds
import uikit.theme.AppTheme
import app.theme.boundedClickable
import uikit.theme.withTestId

/**
 * Вью со скидками от партнеров
 */
@Composable
fun PartnersDiscounts(onPartnersDiscountsClicked: () -> Unit) {
    // The background comes before the padding, so the 20 dp rounded fill covers the insets.
    // boundedClickable comes after the padding, so it gets only the area inside the 20 dp and 16
    // dp insets.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.colors.background.secondary, RoundedCornerShape(20.dp))
            .padding(horizontal = 20.dp, vertical = 16.dp)
            .boundedClickable { onPartnersDiscountsClicked() },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The image has no content description, so the caption text carries the card's meaning for
        // accessibility.
        Image(
            painter = painterResource(ResourceIds.DrawableResources.drawablePartnersDiscounts),
            contentDescription = null,
            modifier = Modifier.withTestId("MtsSubscriptionPartnersDiscountsImage")
        )
        // weight(1f) gives the text all the width the two images leave, which pins the second
        // image to the row's end; long text wraps instead of pushing it out.
        Text(
            text = stringResource(ResourceIds.partnersDiscountsText),
            modifier = Modifier
                .padding(start = 16.dp)
                .weight(1f)
                .withTestId("MtsSubscriptionPartnersDiscountsText"),
            style = AppTheme.typography.caption
        )
        // The tint draws the trailing icon in the theme's primary icon colour, whatever colours
        // the drawable itself has.
        Image(
            painter = painterResource(ResourceIds.DrawableResources.drawablePartnersDiscountsSecondImage),
            contentDescription = null,
            modifier = Modifier.withTestId("MtsSubscriptionPartnersDiscountsSecondImage"),
            colorFilter = ColorFilter.tint(AppTheme.colors.icon.primary)
        )
    }
}
