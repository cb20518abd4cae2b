/*
 * Draws the optional change-period row of a subscription card: a divider, then a tappable row with
 * a label at the start and, at the end, the paid period text when it has content plus a tinted
 * icon. When isPaidPeriodVisible is false nothing at all is emitted, divider included, so the
 * parent needs no check of its own. Taps anywhere in the padded row call onChangePeriodClick; the
 * view holds no state.
 */
package app.subscription.card

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.resources.DrawableResources
import resources.ResourceIds
import app.theme2.LegacyColors
import typography.TypographyStyle
import ui.compose.contentDivider
import uikit.theme.defaultClickable
import uikit.theme.withTestId

@Composable
internal fun ChangePeriodView(
    onChangePeriodClick: () -> Unit,
    isPaidPeriodVisible: Boolean,
    paidPeriodText: String,
) {
    if (isPaidPeriodVisible) {
        // The divider is inside the visible branch, so hiding the row also removes the line that
        // would separate it from the content above.
        contentDivider(Modifier
            .fillMaxWidth()
            .withTestId("SubscriptionManagementChangePeriodDivider")
        )

        // Padding comes before defaultClickable, so the click area covers the padded row but not the
        // 16dp padding around it.
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
                .defaultClickable { onChangePeriodClick() }
        ) {
            Text(
                text = stringResource(ResourceIds.changePeriod),
                style = TypographyStyle.body,
                textAlign = TextAlign.Start,
                modifier = Modifier
                    .withTestId("SubscriptionManagementChangePeriodText")
            )

            // Grouping text and icon in one inner Row lets SpaceBetween push them together to the
            // end, opposite the label.
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Blank means empty or whitespace only: with "" or "   " only the icon shows,
                // while any visible text is drawn with a 4dp gap before the icon.
                if (paidPeriodText.isBlank().not()) {
                    Text(
                        text = paidPeriodText,
                        modifier = Modifier
                            .padding(end = 4.dp)
                            .withTestId("SubscriptionManagementChangePeriodSecondText"),
                        color = LegacyColors.Secondary,
                        style = TypographyStyle.caption
                    )
                }

                // A null contentDescription marks the icon as decorative, so accessibility
                // services do not announce it.
                Image(
                    painter = painterResource(DrawableResources.changePeriodIcon),
                    contentDescription = null,
                    modifier = Modifier
                        .withTestId("SubscriptionManagementChangePeriodSecondImage"),
                    colorFilter = ColorFilter.tint(LegacyColors.IconTint)
                )
            }
        }
    }
}
