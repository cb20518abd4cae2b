/*
 * Draws a skeleton loading list made of three identical placeholder rows stacked in a column that
 * carries a test id. Each row lays out a shimmering circle, two shimmering blank text bars and a
 * divider on the sheet background. A small skeleton block sits on top of the row, aligned to its
 * right edge. Nothing here holds state, so the rows only describe layout and fixed sizes.
 */
package dradabex

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import resources.ResourceIds
import app.skeleton.SkeletonPlaceholder
import app.theme.shimmerModifier
import ui.compose.bodyStyle
import ui.compose.captionStyle
import uikit.theme.withTestId

// Placeholder row shown while the list is loading.
@Composable
internal fun LoadingItem(modifier: Modifier = Modifier) {
    // A Box is used so that the trailing placeholder can be aligned to CenterEnd on top of the Row
    // without taking any of the Row's width.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(colorResource(ResourceIds.sheetBackground))
            .animateContentSize(tween())
    ) {
        // There is no bottom padding here; the Spacer and Divider inside the column supply the
        // bottom spacing, so the divider ends up at the row's lower edge.
        Row(
            Modifier.padding(
                start = 20.dp,
                top = 16.dp,
                end = 20.dp
            )
        ) {
            Box(
                modifier = Modifier
                    .size(56.dp)
                    .shimmerModifier(
                        CircleShape,
                        colorResource(ResourceIds.placeholder)
                    )
            )
            // weight(1f) gives the column all the width left after the 56dp circle, so the bars
            // and the divider stretch up to the 20dp end padding.
            Column(
                modifier = Modifier
                    .padding(start = 16.dp, top = 11.dp)
                    .weight(1f)
            ) {
                // The text is empty, so the fixed 16dp by 72dp size alone gives the shimmer bar
                // its shape.
                Text(
                    "",
                    modifier = Modifier
                        .height(16.dp)
                        .width(72.dp)
                        .shimmerModifier(),
                    style = bodyStyle()
                )
                Text(
                    "",
                    modifier = Modifier
                        .padding(top = 9.dp)
                        .height(16.dp)
                        .width(154.dp)
                        .shimmerModifier(),
                    style = captionStyle(colorResource(ResourceIds.textSecondary))
                )
                Spacer(Modifier.height(19.dp))
                Divider()
            }
        }
        // This Box is declared after the Row, so it is drawn over it; its 20dp end padding matches
        // the Row's end padding.
        Box(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(end = 20.dp)
        ) {
            SkeletonPlaceholder(42, 18)
        }
    }
}

@Composable
internal fun LoadingList(modifier: Modifier = Modifier) {
    // The test id lets UI tests find the loading indicator.
    Column(
        modifier.withTestId("JaldeTixLoadingIndicator")
    ) {
        // The count of three rows is fixed and does not depend on how much data will arrive.
        LoadingItem()
        LoadingItem()
        LoadingItem()
    }
}
