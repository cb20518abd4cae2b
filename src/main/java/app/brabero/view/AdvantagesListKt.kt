/*
 * Shows a fixed, non-interactive card that lists three advantages, each an icon beside a line of
 * text, with full-width dividers between them. AdvantagesList builds the card with a shadow, a 24
 * dp rounded shape and the theme's primary background. It passes each pair of drawable and string
 * resource ids to the private AdvantagesItem, which lays out one row.
 */
package app.brabero.view

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ui.compose.contentDivider
import app.resources.DrawableResources
import resources.ResourceIds
import uikit.theme.AppTheme
import app.theme.figmaShadow

@Composable
fun AdvantagesList() {
    // figmaShadow gets an 8 dp downward offset, a 32 dp blur and 5% opacity, applied through the
    // Card's modifier.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .figmaShadow(
                shadowY = 8.dp,
                blur = 32.dp,
                opacity = 0.05f,
            ),
        shape = RoundedCornerShape(24.dp),
        colors = CardDefaults.cardColors(
            containerColor = AppTheme.colors.background.primary
        ),
        content = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 2.dp)
            ) {
                AdvantagesItem(
                    iconId = DrawableResources.advantageIconOne,
                    textId = ResourceIds.advantageTextOne
                )
                // Dividers are placed only between rows, so three items give two dividers and none
                // at the card's edges.
                contentDivider(modifier = Modifier.fillMaxWidth())
                AdvantagesItem(
                    iconId = DrawableResources.advantageIconTwo,
                    textId = ResourceIds.advantageTextTwo
                )
                contentDivider(modifier = Modifier.fillMaxWidth())
                AdvantagesItem(
                    iconId = DrawableResources.advantageIconThree,
                    textId = ResourceIds.advantageTextThree
                )
            }
        }
    )
}

@Composable
private fun AdvantagesItem(@DrawableRes iconId: Int, @StringRes textId: Int) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The icon is decorative, with a null description, so only the text carries the meaning
        // for accessibility.
        Image(
            painter = painterResource(iconId),
            contentDescription = null
        )
        // The 16 dp start padding is the gap between icon and text. The Row centres both
        // vertically, so wrapped text keeps the icon level with its middle.
        Text(
            modifier = Modifier.padding(start = 16.dp),
            text = stringResource(textId),
            style = AppTheme.typography.body2
        )
    }
}
