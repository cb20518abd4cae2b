/*
 * Draws the optional subscription period row. When shown, it puts a divider above one full-width
 * clickable row, with an icon and title at the start and the paid-period caption and a chevron at
 * the end. The caller's flag alone decides whether the section appears, and whether the caption
 * text is blank decides if the caption shows. Each element has a test id for UI tests.
 */
package subscription.payment_info.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ui.compose.contentDivider
import app.theme.invisibleClickable
import app.resources.DrawableResources
import resources.ResourceIds
import uikit.theme.AppTheme
import uikit.theme.withTestId

@Composable
fun PeriodView(
    onPeriodClicked: () -> Unit,
    showPeriod: Boolean,
    paidPeriodText: String
) {
    // When showPeriod is false nothing is emitted, not even the divider, so the whole section
    // collapses.
    if (showPeriod) {
        contentDivider(
            Modifier.fillMaxWidth()
                .withTestId("MtsSubscriptionPeriodViewDivider")
        )

        // The click handler is on the outer full-width row, so a tap anywhere across it calls
        // onPeriodClicked, not just a tap on the chevron.
        Row(
            modifier = Modifier.fillMaxWidth()
                .invisibleClickable(
                    onClick = { onPeriodClicked.invoke() }
                ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The outer row's SpaceBetween places this icon-and-title group at the start edge and
            // the following caption-and-chevron group at the end edge.
            Row(
                Modifier.padding(16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A null contentDescription marks the icon as decorative, so accessibility
                // services skip it, and the same holds for the chevron below.
                Image(
                    painter = painterResource(DrawableResources.periodIcon),
                    contentDescription = null,
                    modifier = Modifier.withTestId("MtsSubscriptionPeriodViewImage")
                )
                Text(
                    modifier = Modifier.padding(start = 12.dp)
                        .withTestId("MtsSubscriptionPeriodViewText"),
                    text = stringResource(ResourceIds.periodTitle),
                    style = AppTheme.typography.body
                )
            }

            Row(
                Modifier.padding(end = 12.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {

                // A blank text, such as "" or only spaces, hides the caption and leaves the
                // chevron alone at the end with its 12.dp end padding.
                if (paidPeriodText.isNotBlank()) {
                    Text(
                        modifier = Modifier.padding(end = 4.dp)
                            .withTestId("MtsSubscriptionPeriodViewSecondText"),
                        text = paidPeriodText,
                        color = AppTheme.colors.text.secondary,
                        style = AppTheme.typography.caption
                    )
                }


                Image(
                    painter = painterResource(DrawableResources.chevronIcon),
                    contentDescription = null,
                    modifier = Modifier.withTestId("MtsSubscriptionPeriodViewSecondImage"),
                    colorFilter = ColorFilter.tint(AppTheme.colors.icon.secondary)
                )
            }
        }
    }
}
