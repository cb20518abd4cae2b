/*
 * Shows a titled, horizontally scrollable strip of cards, one per WhyIsItNeededInformation entry,
 * in list order. historiesView owns the strip and picks each card's outer spacing from its
 * position in the list. historyItem draws one card from an entry's image, title and text, applying
 * the modifier it is handed before its own fixed width. An empty list still shows the section
 * title above an empty row.
 */
package app.promotion.view

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.rememberScrollState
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
import resources.ResourceIds
import ru.altavan.feature_subscription.plus.impl.promotion.presentation.landing.entity.PlusLandingInfoView
import ui.compose.NetworkImage
import ui.compose.body2Style
import ui.compose.title2Style
import ui.compose.title4Style
import uikit.theme.withTestId

@Composable
fun historiesView(
    whyIsItNeededList: List<PlusLandingInfoView.WhyIsItNeededInformation>
) {
    Text(
        text = stringResource(ResourceIds.plusPromotionHistoriesText),
        modifier = Modifier
            .padding(horizontal = 20.dp)
            .padding(bottom = 20.dp)
            .withTestId("PlusPromotionHistoriesContentText"),
        style = title2Style()
    )

    // rememberScrollState keeps the scroll offset across recompositions, so the strip does not
    // jump back to the start when the screen redraws.
    Row(
        modifier = Modifier
            .horizontalScroll(state = rememberScrollState())
    ) {
        whyIsItNeededList.forEachIndexed { index, item ->
            historyItem(
                modifier = when (index) {
                    0 -> {
                        Modifier.padding(start = 20.dp)
                    }

                    whyIsItNeededList.size - 1 -> {
                        Modifier.padding(start = 8.dp, end = 20.dp)
                    }

                    else -> {
                        Modifier.padding(start = 8.dp)
                    }
                },
                information = item
            )
        }
    }
}

@Composable
private fun historyItem(
    modifier: Modifier = Modifier,
    information: PlusLandingInfoView.WhyIsItNeededInformation
) {
    // The caller's padding comes before width, so it sits outside the card: a first card takes
    // 248dp of row width, 20dp margin plus 228dp card. The background is drawn after that padding,
    // so it fills only the card area, shaped to the same 24dp corners the Card uses.
    Card(
        modifier = modifier
            .width(228.dp)
            .wrapContentSize()
            .background(
                color = colorResource(ResourceIds.IdResources.historyCardBackground),
                shape = RoundedCornerShape(24.dp)
            ),
        shape = RoundedCornerShape(24.dp),
        elevation = 0.dp
    ) {
        Column(
            modifier = Modifier
                .padding(20.dp),
        ) {
            // Image and title are centred vertically in one row, so a short title lines up with
            // the middle of the 44dp cropped image; the body text follows 8dp below the row.
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                NetworkImage(
                    modifier = Modifier
                        .size(44.dp)
                        .withTestId("PlusPromotionHistoryItemImage"),
                    url = information.image,
                    contentScale = ContentScale.Crop,
                )
                Text(
                    modifier = Modifier
                        .padding(start = 12.dp)
                        .withTestId("PlusPromotionHistoryItemText"),
                    text = information.title,
                    style = title4Style()
                )
            }
            Text(
                modifier = Modifier
                    .padding(top = 8.dp)
                    .withTestId("PlusPromotionHistoryItemSecondText"),
                text = information.text,
                style = body2Style()
            )
        }
    }
}
