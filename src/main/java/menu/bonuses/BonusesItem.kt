/*
 * Draws a clickable card that shows a bonus value string between a leading and a trailing icon,
 * with a fixed caption below it. The value's colour comes from getBonusesTextColor, so the text
 * turns orange when the string contains a minus sign. The card is 134 dp wide and takes half of
 * the available height. Any tap on its clipped area calls onBonusesClick. Inside, a column holds
 * the icon-and-value row above the caption.
 */
package menu.bonuses

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import resources.ResourceIds
import app.theme.boundedClickable
import uikit.theme.AppTheme
import uikit.theme.withTestId

@Composable
fun BonusesItem(
    modifier: Modifier = Modifier,
    bonuses: String,
    onBonusesClick: () -> Unit,
) {
    // The colour is worked out from the raw text, so "-150" gets dark orange and "150" gets the
    // primary text colour.
    val bonusesTextColor = getBonusesTextColor(bonuses)

    Card(
        modifier =
            modifier
                .width(134.dp)
                .fillMaxHeight(0.5f)
                .clip(RoundedCornerShape(AppTheme.dimens.corners.card))
                .boundedClickable(onClick = onBonusesClick),
        backgroundColor = AppTheme.colors.background.card,
        elevation = 0.dp,
    ) {
        Column(
            modifier =
                Modifier
                    .padding(AppTheme.dimens.spacing.contentPadding),
            verticalArrangement = Arrangement.SpaceBetween,
        ) {
            // The outer SpaceBetween row pushes the bonus icon to the left edge and the value
            // group to the right edge.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    painter = painterResource(ResourceIds.DrawableResources.bonusesIcon),
                    contentDescription = null,
                )
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        modifier = Modifier.withTestId("MenuBonusesText"),
                        style = MaterialTheme.typography.subtitle2,
                        text = bonuses,
                        color = bonusesTextColor,
                    )
                    Image(
                        modifier = Modifier.padding(start = AppTheme.dimens.spacing.iconSpacing),
                        painter = painterResource(ResourceIds.DrawableResources.bonusesTrailingIcon),
                        contentDescription = null,
                    )
                }
            }
            // The caption always uses the fixed string resource and the secondary text colour,
            // whatever the value is.
            Text(
                style = MaterialTheme.typography.caption,
                text = stringResource(ResourceIds.StringResources.bonusesLabel),
                color = AppTheme.colors.text.secondary,
            )
        }
    }
}
