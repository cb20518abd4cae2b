/*
 * Draws a landing-page block made of a header title and a row of fixed-width cards that scrolls
 * sideways. Each card shows an image, a title and body text taken from the
 * whyIsItNeededInformation list in the landing state. CommentsBlock reads that list, gives each
 * card padding based on its position, and hands the card's drawing to HistoryItem. If
 * landingInfoView or its list is null, only the title and the bottom spacer are drawn.
 */
package zenderia.view

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.belverex.BelverexLandingState
import uikit.theme.AppTheme
import ru.altavan.feature_subscription.mts_premium.impl.zenderia.presentation.entity.BelverexLandingInfoView
import ui.compose.NetworkImage
import resources.ResourceIds

@Composable
internal fun CommentsBlock(state: BelverexLandingState) {
    // Remembered across recompositions, so the row keeps its horizontal scroll offset when the
    // state changes.
    val scrollState = rememberScrollState()
    val landingInfoView = state.landingInfoView
    // This copy of the list is used only for its size, to find the last index. It falls back to an
    // empty list, so size - 1 is -1 and no index matches it.
    val whyItIsNeeded =
        landingInfoView?.whyIsItNeededInformation ?: emptyList<BelverexLandingInfoView.WhyIsItNeededInformation>()

    Column(
        modifier = Modifier
            .background(color = AppTheme.colors.background.block)
            .fillMaxWidth()
    ) {
        Text(
            text = stringResource(ResourceIds.comments_block_title),
            modifier = Modifier.padding(AppTheme.dimens.paddings.medium),
            style = AppTheme.typography.header
        )
        // Cards scroll horizontally; the first and last ones get extra outer padding
        Row(
            modifier = Modifier.horizontalScroll(scrollState)
        ) {
            // The null-safe chain means no cards are drawn when landingInfoView or its list is
            // null.
            state.landingInfoView?.whyIsItNeededInformation?.forEachIndexed { index, it ->
                val itemModifier = when (index) {
                    // Branches are checked in order. With three cards, index 0 gets a medium
                    // start, index 1 a small start, and index 2 a small start plus a medium end.
                    // With a single card, index 0 matches this branch first, so that card gets no
                    // end padding.
                    0 -> Modifier.padding(
                        start = AppTheme.dimens.paddings.medium,
                        top = 0.dp,
                        end = 0.dp,
                        bottom = 0.dp
                    )

                    whyItIsNeeded.size - 1 -> Modifier.padding(
                        start = AppTheme.dimens.paddings.small,
                        top = 0.dp,
                        end = AppTheme.dimens.paddings.medium,
                        bottom = 0.dp
                    )

                    else -> Modifier.padding(
                        start = AppTheme.dimens.paddings.small,
                        top = 0.dp,
                        end = 0.dp,
                        bottom = 0.dp
                    )
                }
                // Each card receives its position-based padding as the outer modifier, ahead of
                // its own width and background.
                HistoryItem(
                    modifier = itemModifier,
                    information = it
                )
            }
        }
        // Leaves the theme's block-bottom gap below the card row, inside the block background.
        Spacer(Modifier.height(AppTheme.dimens.spacings.blockBottom))
    }
}

@Composable
private fun HistoryItem(
    modifier: Modifier = Modifier,
    information: BelverexLandingInfoView.WhyIsItNeededInformation
) {
    // Width is fixed at 228dp and the height follows the content. The card colour and rounded
    // shape are set both by the background modifier and by Card's own parameters. Zero elevation
    // draws the card without a shadow.
    Card(
        modifier = modifier
            .width(228.dp)
            .wrapContentHeight()
            .background(
                color = AppTheme.colors.background.card,
                shape = RoundedCornerShape(AppTheme.dimens.radii.medium)
            ),
        shape = RoundedCornerShape(AppTheme.dimens.radii.medium),
        backgroundColor = AppTheme.colors.background.card,
        elevation = 0.dp,
    ) {
        Column(
            modifier = Modifier.padding(AppTheme.dimens.paddings.medium),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The 44dp icon is scaled with Fit, so the whole image shows inside the square
                // without cropping.
                NetworkImage(
                    modifier = Modifier
                        .size(44.dp),
                    url = information.image,
                    contentScale = ContentScale.Fit
                )
                // The title sits to the right of the icon, centred vertically with it and
                // separated by the extra-small padding.
                Text(
                    text = information.title,
                    modifier = Modifier.padding(start = AppTheme.dimens.paddings.extraSmall),
                    color = AppTheme.colors.text.primary,
                    style = AppTheme.typography.title
                )
            }
            // The body text goes under the icon-and-title row, with a small top gap.
            Text(
                text = information.text,
                modifier = Modifier.padding(top = AppTheme.dimens.paddings.small),
                color = AppTheme.colors.text.primary,
                style = AppTheme.typography.body,
            )
        }
    }
}
