/*
 * Renders a list of image-and-text rows stacked inside one rounded, shadowed card, with dividers
 * between rows. WhatElseInfoView walks the items in order and calls the public WhatElseItem for
 * each one. WhatElseItem hands off to the private WhatElseItemContent, which places a 48dp network
 * image beside the text. Test ids are attached to every image, text and divider.
 */
package subscription.whatelse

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
import androidx.compose.ui.unit.dp
import ru.altavan.feature_subscription.mts_premium.impl.management.presentation.entity.WhatElseDataView
import ui.compose.NetworkImage
import uikit.theme.AppTheme
import uikit.theme.withTestId
import ui.compose.contentDivider
import ru.altavan.core.ui.compose.customShadow

@Composable
fun WhatElseInfoView(
    whatElseItems: List<WhatElseDataView>
) {
    // The card gets a 24dp-rounded background from the modifier, its own 20dp shape with 2dp
    // elevation, and a custom shadow offset 8dp down with 32dp blur, 0.05 alpha and 20dp corners.
    Card(
        modifier = Modifier
            .background(
                color = AppTheme.colors.background.secondary,
                shape = RoundedCornerShape(24.dp)
            )
            .customShadow(
                offsetY = 8.dp,
                blurRadius = 32.dp,
                alpha = 0.05f,
                cornerRadius = 20.dp
            ),
        shape = RoundedCornerShape(20.dp),
        elevation = 2.dp
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // With three items, indices 0 and 1 are followed by a divider and index 2 is not, so
            // two dividers appear. An empty list leaves the column empty inside the card.
            whatElseItems.forEachIndexed { index: Int, whatElseDataView: WhatElseDataView ->
                WhatElseItem(image = whatElseDataView.image, text = whatElseDataView.text)
                // No divider after the last item
                if (index != whatElseItems.size - 1) {
                    contentDivider(
                        modifier = Modifier.withTestId("MtsSubscriptionWhatElseInfoDivider")
                    )
                }
            }
        }
    }
}

@Composable
private fun WhatElseItemContent(
    image: String,
    text: String
) {
    Row(
        modifier = Modifier.padding(horizontal = 20.dp, vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The image string is used as a URL. ContentScale.Fit keeps the whole picture inside the
        // 48dp square.
        NetworkImage(
            modifier = Modifier
                .size(size = 48.dp)
                .withTestId("MtsSubscriptionWhatElseInfoImage"),
            url = image,
            contentScale = ContentScale.Fit
        )
        // The 16dp start padding is the only gap between the image and the text.
        Text(
            modifier = Modifier
                .padding(start = 16.dp)
                .withTestId("MtsSubscriptionWhatElseItemText"),
            text = text,
            color = AppTheme.colors.text.primary,
            style = AppTheme.typography.body
        )
    }
}

@Composable
fun WhatElseItem(
    image: String,
    text: String
) {
    // This forwards both arguments unchanged and adds no layout of its own.
    WhatElseItemContent(
        image = image,
        text = text
    )
}
