/*
 * Compose card for a detached offer: an optional logo, the title and a fixed subtitle in a
 * weighted column, and a trailing icon. A tap on the card sends OnOfferClick through onEvent, so
 * the caller decides what happens. The view keeps no state of its own.
 */
package gartetro.info

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import uikit.theme.AppTheme
import app.sollatra.SollaTraInfoView
import app.resources.R
import app.theme.invisibleClickable
import ui.compose.NetworkImageWithSkeleton

@Composable
fun OfferView(
    detachedOffer: SollaTraInfoView.DetachedOffer,
    onEvent: (PowerStationAction) -> Unit
) {
    val theme = AppTheme
    // The background comes before padding, so the card colour fills the padded area. The click
    // modifier comes after padding, so it covers the content area inside the padding.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = theme.colors.background.card,
                shape = RoundedCornerShape(theme.dimens.radius.medium)
            )
            .padding(all = theme.dimens.spacing.padding)
            .invisibleClickable(
                onClick = { onEvent(PowerStationAction.OnOfferClick) }
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(
            space = theme.dimens.spacing.padding
        )
    ) {
        // Without a logo URL, an empty Spacer takes the slot. spacedBy still puts a padding-wide
        // gap after it, before the text.
        detachedOffer.logoUrl?.let { logoUrl ->
            NetworkImageWithSkeleton(
                modifier = Modifier
                    .size(theme.dimens.size.large)
                    .clip(RoundedCornerShape(theme.dimens.radius.small)),
                url = logoUrl,
                contentScale = ContentScale.Crop,
            )
        } ?: Spacer(modifier = Modifier)

        // weight(1f) gives the text column all width left after the logo and icon, so long titles
        // wrap instead of pushing the icon out.
        Column(
            modifier = Modifier.weight(1f)
        ) {
            // Titles longer than two lines are cut with an ellipsis.
            Text(
                text = detachedOffer.title,
                style = theme.typography.body,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
            Text(
                text = stringResource(R.string.offer_subtitle),
                style = theme.typography.title.copy(
                    color = theme.colors.text.secondary
                )
            )
        }
        // Decorative icon, so it has no content description.
        Image(
            modifier = Modifier.size(theme.dimens.size.small),
            painter = painterResource(R.drawable.ic_offer_trailing),
            contentDescription = null,
        )
    }
}
