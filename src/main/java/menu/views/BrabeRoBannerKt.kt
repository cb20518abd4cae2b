/*
 * Draws a tappable banner: a rounded box filled with a brand-color gradient holds a row with two
 * lines of text on the left and a drawable on the right. The caller supplies welviRex, which is
 * put into a string resource, and onBannerClick, which runs when any part of the banner is tapped.
 * Sizes, colors and typography come from AppTheme. Test ids are attached to the banner and its
 * main text.
 */
package menu.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources.R
import uikit.theme.defaultClickable
import app.theme2.BrandPalette
import uikit.theme.AppTheme
import uikit.theme.withTestId
import kotlin.collections.asReversed

/**
 * The caller's modifier starts the chain, so it wraps the banner's own padding, clip and
 * background. linearGradient with no offsets runs from the top-left to the bottom-right corner.
 * asReversed puts the brand colors in the opposite order from the pill in BrabeRoItem.
 */
@Composable
fun BrabeRoBannerItem(
    modifier: Modifier = Modifier,
    welviRex: String,
    onBannerClick: () -> Unit
) {
    // The clip and the background use the same card shape, so the ripple from defaultClickable stays
    // inside the rounded corners; defaultClickable comes after them, so the whole gradient area is
    // the touch target.
    Box(
        modifier = modifier
            .padding(top = AppTheme.dimens.spacing.small)
            .padding(horizontal = 6.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(AppTheme.dimens.corners.card))
            .background(
                Brush.linearGradient(
                    BrandPalette.brandColors.asReversed()
                ),
                RoundedCornerShape(AppTheme.dimens.corners.card)
            )
            .defaultClickable(onClick = onBannerClick)
            .withTestId("MenuBrabeRoBanner")
    ) {
        // Start padding is larger than end padding, so the text sits further from the left edge
        // than the image does from the right. The vertical padding adds to the height of the
        // taller child to give the banner's height.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = AppTheme.dimens.spacing.large, end = AppTheme.dimens.spacing.medium)
                .padding(vertical = AppTheme.dimens.spacing.medium),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Both children are weighted, so the row's inner width is split in proportion to the
            // weights. 0.8 and 0.25 sum to 1.05, so the text column gets about 76% of the width
            // and the image about 24%.
            Column(
                modifier = Modifier.weight(0.8f)
            ) {

                // welviRex is put into the string resource as its format argument and is shown
                // exactly as passed, with no formatting here.
                Text(
                    text = stringResource(R.string.menu_premium_banner_text, welviRex),
                    modifier = Modifier.withTestId("MenuBrabeRoBannerText"),
                    color = AppTheme.colors.text.primary,
                    style = AppTheme.typography.body,
                )

                // A fixed theme gap separates the message from the action label.
                Spacer(modifier = Modifier.height(AppTheme.dimens.sizes.gap))

                // The background is applied before the padding, so the 64.dp rounded fill covers
                // the padded area and reads as a pill. No color is passed, so the text color comes
                // from the caption style or the surrounding content color.
                Text(
                    text = stringResource(R.string.menu_premium_banner_action),
                    modifier = Modifier
                        .background(AppTheme.colors.background.badge, RoundedCornerShape(64.dp))
                        .padding(horizontal = AppTheme.dimens.spacing.small, vertical = 6.dp),
                    style = AppTheme.typography.caption,
                )
            }

            // The null content description marks the image as decorative for accessibility.
            // CenterEnd keeps the drawable against the right side when its weighted slot is wider
            // than the drawable.
            Image(
                painter = painterResource(R.drawable.menu_premium_banner),
                contentDescription = null,
                modifier = Modifier.weight(0.25f),
                alignment = Alignment.CenterEnd
            )
        }
    }
}
