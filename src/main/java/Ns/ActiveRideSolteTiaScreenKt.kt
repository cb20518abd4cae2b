/*
 * Wraps caller-supplied composable content in a column whose top corners are rounded, and shows an
 * animated banner row above it with a count text and an icon. The banner is visible only while
 * isSolteTiaActive is true. Tapping it reports ViewEvent.OnOpenDailyStatusSheet through
 * onOpenDailyStatusSheet, but only while loadingElement is BookingAction.None.
 */
package Ns

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.animation.AnimatedVisibility
import app.activeride.BookingAction
import app.activeride.ViewEvent
import designsystem.R
import ui.compose.captionStyle
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

@Composable
fun ActiveRideSolteTiaScreen(
    count: Int?,
    isSolteTiaActive: Boolean,
    loadingElement: BookingAction,
    onOpenDailyStatusSheet: (ViewEvent) -> Unit,
    content: @Composable () -> Unit
) {
    // A null count gives an empty string, so the banner can still appear with blank text. A
    // non-null count such as 3 is formatted through the daily_pass_count string resource.
    val solteTiaString = count?.let { stringResource(R.string.daily_pass_count, it) } ?: ""

    // The two-argument RoundedCornerShape(24.dp, 24.dp) rounds only the top-start and top-end
    // corners and leaves the bottom corners square.
    Column(
        modifier = Modifier
            .background(colorResource(R.color.daily_pass_background), RoundedCornerShape(24.dp, 24.dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        AnimatedVisibility(isSolteTiaActive) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(enabled = loadingElement == BookingAction.None) {
                        // The event carries the isSolteTiaActive value from the composition that
                        // built this click handler.
                        onOpenDailyStatusSheet(ViewEvent.OnOpenDailyStatusSheet(isSolteTiaActive = isSolteTiaActive))
                    }
                    .padding(horizontal = 20.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = solteTiaString,
                    style = captionStyle(colorResource(R.color.daily_pass_text)),
                )
                Image(
                    painter = painterResource(R.drawable.ic_daily_pass),
                    contentDescription = null,
                    modifier = Modifier.size(width = 38.dp, height = 16.dp)
                )
            }
        }

        // Content is drawn below the banner in every state, so hiding the banner removes only the
        // top row.
        content()
    }
}
