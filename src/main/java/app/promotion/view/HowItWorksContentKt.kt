/*
 * Renders a titled card that lists how-it-works entries, one row per entry with a network image
 * and its text. HowItWorksContent takes the list and walks it in order, calling the private
 * HowItWorksItem for each entry and placing a divider only between neighbouring rows. Nothing is
 * remembered between compositions; the list passed in is the only input, and the title is drawn
 * even when the list is empty.
 */
package app.promotion.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources.R
import ru.altavan.feature_subscription.plus.impl.promotion.presentation.landing.entity.PlusLandingInfoView
import ui.compose.NetworkImage
import ui.compose.bodyStyle
import ui.compose.contentDivider
import ui.compose.title2Style
import uikit.theme.withTestId

@Composable
fun HowItWorksContent(
    howItWorks: List<PlusLandingInfoView.HowItWorksInformation>,
) {
    Column(
        modifier = Modifier
            .padding(
                horizontal = 20.dp,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            modifier = Modifier
                .padding(
                    bottom = 20.dp,
                )
                .withTestId("PlusPromotionHowItWorksContentText"),
            text = stringResource(R.string.plus_promotion_how_it_works_title),
            style = title2Style(),
        )
        // The background and the card share the same 24dp rounded shape, so the coloured fill
        // follows the card's rounded outline.
        Card(
            modifier = Modifier
                .background(
                    color = colorResource(R.color.plus_promotion_card_background),
                    shape = RoundedCornerShape(24.dp),
                ),
            shape = RoundedCornerShape(24.dp),
            elevation = 2.dp,
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The index is kept only to decide where dividers go; rows appear in list order,
                // and an empty list leaves the card with no rows.
                howItWorks.forEachIndexed { index, information ->
                    HowItWorksItem(information)
                    // A divider follows every row except the last: with three entries, indices 0
                    // and 1 pass 0 < 2 and 1 < 2, giving two dividers, while index 2 gets none; a
                    // single entry gets no divider.
                    if (index < howItWorks.size - 1) {
                        contentDivider(
                            modifier = Modifier
                                .withTestId("PlusPromotionHowItWorksContentDivider"),
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun HowItWorksItem(
    information: PlusLandingInfoView.HowItWorksInformation,
) {
    // Centring the row vertically keeps text of any height lined up with the middle of the 48dp
    // image.
    Row(
        modifier = Modifier
            .padding(horizontal = 20.dp, vertical = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The image is held to a fixed 48dp square, and ContentScale.Fit scales it to fit inside
        // that square with its aspect ratio kept.
        NetworkImage(
            modifier = Modifier
                .size(48.dp)
                .withTestId("PlusPromotionHowItWorksItemImage"),
            url = information.image,
            contentScale = ContentScale.Fit,
        )
        // The 16dp start padding is the only gap between the image and the text.
        Text(
            modifier = Modifier
                .padding(start = 16.dp)
                .withTestId("PlusPromotionHowItWorksItemText"),
            text = information.text,
            style = bodyStyle(),
        )
    }
}
