/*
 * Draws a fixed-height tappable banner card with a left-to-right gradient background, a picture
 * pinned to the right edge and a title over a one-line subtitle, centred vertically on the left.
 * The caller's modifier comes first in the card's chain, so whatever it sets is combined with the
 * top padding, full width and 84 dp height added here. Taps anywhere on the card go to
 * onSubscriptionsClick.
 */
package menu.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.resources.R
import uikit.theme.defaultClickable
import uikit.theme.AppTheme

@Composable
fun SubscriptionItem(
    modifier: Modifier = Modifier,
    onSubscriptionsClick: () -> Unit,
) {
    // The gradient runs from the start color on the left to the end color on the right across the
    // box it fills; the brush is built anew on each composition from the current color resources.
    val brush = Brush.horizontalGradient(
        listOf(
            colorResource(R.color.subscription_gradient_start),
            colorResource(R.color.subscription_gradient_end),
        )
    )
    // The clip uses the same rounded shape as the card and comes before defaultClickable in the
    // chain, so what that modifier draws stays inside the rounded corners; elevation 0 means no
    // shadow.
    Card(
        modifier = modifier
            .padding(top = AppTheme.dimens.spacing.vertical)
            .fillMaxWidth()
            .height(84.dp)
            .clip(RoundedCornerShape(AppTheme.dimens.radius.card))
            .defaultClickable(onClick = onSubscriptionsClick),
        shape = RoundedCornerShape(AppTheme.dimens.radius.card),
        backgroundColor = AppTheme.colors.background.primary,
        elevation = 0.dp,
    ) {
        // The gradient box fills the card and paints over backgroundColor, so that color shows
        // through only where the gradient colors are translucent.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(brush)
        ) {
            // The image matches the card's 84 dp height and FillHeight scales it to that height
            // with its aspect ratio kept; it is placed before the Column, so the text is drawn on
            // top where they overlap.
            Image(
                painter = painterResource(R.drawable.subscription_item_image),
                contentDescription = null,
                modifier = Modifier
                    .height(84.dp)
                    .align(Alignment.CenterEnd),
                contentScale = ContentScale.FillHeight,
            )
            Column(
                modifier = Modifier.fillMaxHeight(),
                verticalArrangement = Arrangement.Center,
            ) {
                Text(
                    text = stringResource(R.string.subscription_item_title),
                    modifier = Modifier.padding(start = AppTheme.dimens.spacing.start),
                    style = AppTheme.typography.title,
                )
                // One line with an ellipsis keeps a long subtitle from growing the card, whose
                // height is fixed.
                Text(
                    text = stringResource(R.string.subscription_item_subtitle),
                    modifier = Modifier.padding(
                        start = AppTheme.dimens.spacing.start,
                        top = AppTheme.dimens.spacing.small,
                    ),
                    color = AppTheme.colors.text.secondary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.body1,
                )
            }
        }
    }
}
