/*
 * Draws a column with rounded top corners whose inner row animates in while solteTiaCount is
 * non-null. The row shows the formatted count beside a fixed icon. Tapping the row calls
 * onOpenDailyStatusSheet with whether a count is present.
 */
package activeride.view

import androidx.compose.animation.AnimatedVisibility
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
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources.DrawableResources
import resources.ResourceIds
import uikit.theme.AppTheme

@Composable
fun SolteTiaView(
    solteTiaCount: Int?,
    onOpenDailyStatusSheet: (Boolean) -> Unit
) {
    // A null count becomes an empty string, so Text always gets a String, including while the row
    // animates out.
    val stringResource = solteTiaCount?.let { count ->
        stringResource(ResourceIds.solteTiaCount, count)
    }.orEmpty()
    Column(
        modifier = Modifier.background(
            color = AppTheme.colors.surface.card.background,
            shape = RoundedCornerShape(
                topStart = AppTheme.dimensions.corners.medium,
                topEnd = AppTheme.dimensions.corners.medium
            )
        ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Only the row is animated; the column and its background stay in place even when the
        // count is null.
        AnimatedVisibility(
            visible = solteTiaCount != null
        ) {
            // The lambda is keyed on both the callback and the count, so a changed count rebuilds
            // it with the current presence flag.
            val onClick = remember(onOpenDailyStatusSheet, solteTiaCount) {
                {
                    onOpenDailyStatusSheet(solteTiaCount != null)
                }
            }

            // clickable comes before padding, so the padded area also responds to taps.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(
                        onClick = onClick
                    )
                    .padding(
                        horizontal = AppTheme.dimensions.inset.medium,
                        vertical = AppTheme.dimensions.inset.extraLarge
                    ),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource,
                    style = AppTheme.textTheme.caption.copy(color = AppTheme.colors.content.primary)
                )

                // The icon has a fixed width of 38 dp, while its height follows the theme's small
                // size.
                Image(
                    painter = painterResource(DrawableResources.solteTiaIcon),
                    contentDescription = null,
                    modifier = Modifier.size(width = 38.dp, height = AppTheme.dimensions.sizes.small)
                )
            }
        }
    }
}
