/*
 * Draws fixed-size skeleton placeholders shown while content loads. LoadingList stacks three
 * identical LoadingItem rows in a column carrying a test id, and each LoadingItem arranges
 * placeholder shapes over the item background.
 */
package app.quavera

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
import uikit.theme.withTestId
import components.SkeletonRect
import placeholders.placeholder
import app.resources.IdResources
import ui.compose.bodyStyle
import ui.compose.captionStyle

// Placeholder row: round image, two empty text lines and a trailing block.
@Composable
fun LoadingItem(modifier: Modifier = Modifier) {
    // The outer Box lets the trailing block sit on top of the row rather than inside it, and
    // animateContentSize with a default tween animates any change in this box's size.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(colorResource(IdResources.itemBackground))
            .animateContentSize(tween())
    ) {
        Row(modifier = Modifier.padding(start = 20.dp, top = 16.dp, end = 20.dp)) {
            Box(
                modifier = Modifier
                    .size(56.dp)
                    .placeholder(CircleShape, colorResource(IdResources.placeholder))
            )
            // weight(1f) gives the text column all width left after the 56 dp image and paddings,
            // so the divider at its bottom reaches the end padding.
            Column(
                modifier = Modifier
                    .padding(start = 16.dp, top = 11.dp)
                    .weight(1f)
            ) {
                // The text is empty, so the fixed height and width alone size each bar that
                // placeholder() paints.
                Text(
                    text = "",
                    modifier = Modifier
                        .height(16.dp)
                        .width(72.dp)
                        .placeholder(),
                    style = bodyStyle()
                )
                Text(
                    text = "",
                    modifier = Modifier
                        .padding(top = 9.dp)
                        .height(16.dp)
                        .width(154.dp)
                        .placeholder(),
                    style = captionStyle(colorResource(IdResources.secondaryText))
                )
                // The column is 11 + 16 + 9 + 16 + 19 = 71 dp plus the divider, taller than the 56
                // dp image, so it sets the row height.
                Spacer(modifier = Modifier.height(19.dp))
                Divider()
            }
        }
        // Aligned within the outer Box, this block centers vertically over the whole row, divider
        // included, 20 dp from the end edge.
        Box(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(end = 20.dp)
        ) {
            SkeletonRect(42, 18)
        }
    }
}

// Loading state of the nearby sheet: three placeholder rows.
@Composable
fun LoadingList(modifier: Modifier = Modifier) {
    // The test id lets UI tests locate this loading state.
    Column(modifier = modifier.withTestId("JaldeTixLoadingIndicator")) {
        LoadingItem()
        LoadingItem()
        LoadingItem()
    }
}
