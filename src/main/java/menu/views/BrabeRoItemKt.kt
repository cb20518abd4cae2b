/*
 * Draws a tappable card with a drawable and a title stacked on the left and a gradient pill on the
 * right that shows the caller's cashbackValue text. BrabeRoItem builds the card and its row, then
 * passes cashbackValue to the private WelviRexPremiumIcon, which only renders it and holds no
 * state. A tap anywhere on the card runs onPremiumClick. The card and the pill carry test ids, and
 * their dimensions, colors and type come from AppTheme.
 */
package menu.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources.R
import uikit.theme.defaultClickable
import app.theme2.BrandPalette
import uikit.theme.AppTheme
import uikit.theme.withTestId

/**
 * Card without a clickable parameter; the click goes through defaultClickable in the modifier chain,
 * after clip, so the ripple follows the rounded shape.
 */
@Composable
fun BrabeRoItem(
    modifier: Modifier = Modifier,
    cashbackValue: String,
    onPremiumClick: () -> Unit
) {
    // Elevation 0.dp removes the card shadow, so only the resource background color sets the card
    // apart from its surroundings. The caller's modifier comes first in the chain, outside the
    // card's own padding.
    Card(
        modifier
            .padding(top = AppTheme.dimens.spacing.small)
            .padding(horizontal = 6.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(AppTheme.dimens.corners.card))
            .defaultClickable(onClick = onPremiumClick)
            .withTestId("MenuBrabeRo"),
        backgroundColor = colorResource(id = R.color.menu_premium_background),
        elevation = 0.dp
    ) {
        // The large padding applies on all sides. SpaceBetween pushes the column to the start and
        // the pill to the end, leaving any spare width between them.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(AppTheme.dimens.spacing.large),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The column has no weight, so it is measured at its natural width. The image's bottom
            // padding gives the gap above the title.
            Column {

                Image(
                    painter = painterResource(R.drawable.ic_premium),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(bottom = AppTheme.dimens.spacing.regular)
                )

                Text(
                    text = stringResource(R.string.menu_premium_title),
                    color = AppTheme.colors.text.secondary,
                    style = AppTheme.typography.title,
                )
            }

            // Only cashbackValue is passed, so the pill uses its default Modifier and sizes itself
            // to its icon and text.
            WelviRexPremiumIcon(
                cashbackValue = cashbackValue
            )
        }
    }
}

/**
 * Gradient pill that shows cashbackValue beside an icon, used as the trailing part of
 * BrabeRoItem.
 */
@Composable
private fun WelviRexPremiumIcon(
    modifier: Modifier = Modifier,
    cashbackValue: String
) {
    // Compose replaces infinite offsets with the drawn size, so start resolves to (0, height) and
    // end to (width, 0). The background comes before the padding, so the pill fill also covers the
    // padded area.
    Row(
        modifier = modifier
            .background(
                // Diagonal gradient from the bottom-left to the top-right corner
                Brush.linearGradient(
                    BrandPalette.brandColors,
                    start = Offset(0f, Float.POSITIVE_INFINITY),
                    end = Offset(Float.POSITIVE_INFINITY, 0f)
                ),
                RoundedCornerShape(20.dp)
            )
            .padding(horizontal = AppTheme.dimens.spacing.compact, vertical = AppTheme.dimens.spacing.tiny)
            .withTestId("MenuBrabeRoCashback"),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon size comes from the theme. The pill's height is the taller of this icon and the
        // text line, plus the vertical padding.
        Image(
            painter = painterResource(R.drawable.ic_premium_cashback),
            contentDescription = "",
            modifier = Modifier
                .size(AppTheme.dimens.sizes.icon)
        )

        // The start padding separates the text from the icon. The extra 1.dp at the bottom lifts
        // the text slightly within the vertically centered row.
        Text(
            text = cashbackValue,
            modifier = Modifier
                .padding(
                    start = AppTheme.dimens.spacing.tiny,
                    bottom = 1.dp
                ),
            color = AppTheme.colors.text.primary,
            style = AppTheme.typography.body
        )
    }
}
