/*
 * Draws a rounded-top card with a title and a zone's opening and closing schedule entries, each
 * with its speed limit. While loading, two shimmer placeholder rows take their place. ScheduleCard
 * chooses between LoadingScheduleRow and ScheduleRow from isLoading and the nullable zone. A row
 * uses the active text colour when its entry is flagged active.
 */
package zones.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources.IdResources
import resources.ResourceIds
import ru.altavan.feature_main_screen.zones_sheet.impl.entity.LowSpeedZone
import uikit.theme.shimmerModifier
import uikit.theme.withTestId
import ui.compose.bodyStyle
import ui.compose.subTitleStyle

@Composable
@Suppress("LongMethod")
fun ScheduleCard(
    modifier: Modifier = Modifier,
    zone: LowSpeedZone?,
    isLoading: Boolean,
) {
    // Both are null when zone is null, so once loading ends the card shows only its title.
    val openTime = zone?.fromTime
    val closeTime = zone?.toTime
    // The background is drawn between the two paddings. The outer 8dp top gap stays outside the
    // coloured shape, and the inner padding insets the content within it.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = 8.dp)
            .background(
                color = colorResource(IdResources.cardBackground),
                shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
            )
            .padding(start = 20.dp, top = 16.dp, end = 20.dp, bottom = 24.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(ResourceIds.scheduleTitle),
            style = subTitleStyle(),
        )
        if (isLoading) {
            // Two placeholders stand in for the two real rows. Only the first gets the 16dp top
            // gap, as the opening row does.
            LoadingScheduleRow(Modifier.padding(top = 16.dp))
            LoadingScheduleRow()
        } else {
            openTime?.let {
                ScheduleRow(
                    modifier = Modifier
                        .padding(top = 16.dp)
                        .withTestId("OpenTime"),
                    text = it.timing.orEmpty(),
                    text2 = stringResource(
                        ResourceIds.speedLimitFormat,
                        it.speedLimitValue.toString(),
                    ),
                    isActive = it.isActive ?: false,
                )
            }
            closeTime?.let {
                // This row has no top padding. The 8dp bottom padding inside the row above
                // separates the two rows.
                ScheduleRow(
                    modifier = Modifier
                        .withTestId("CloseTime"),
                    text = it.timing.orEmpty(),
                    text2 = stringResource(
                        ResourceIds.speedLimitFormat,
                        it.speedLimitValue.toString(),
                    ),
                    isActive = it.isActive ?: false,
                )
            }
        }
    }
}

@Composable
private fun ScheduleRow(
    modifier: Modifier = Modifier,
    text: String,
    text2: String,
    isActive: Boolean = false,
) {
    Row(
        modifier = modifier,
    ) {
        // The colour is chosen once and used by both texts, so the whole row changes colour
        // together.
        val textColor = if (isActive) {
            colorResource(IdResources.activeText)
        } else {
            colorResource(IdResources.inactiveText)
        }
        Text(
            modifier = Modifier
                .weight(0.5f)
                .padding(bottom = 8.dp),
            text = text,
            style = bodyStyle(textColor),
        )
        Text(
            modifier = Modifier
                .weight(0.5f),
            text = text2,
            style = bodyStyle(textColor),
        )
    }
}

@Composable
private fun LoadingScheduleRow(
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
    ) {
        // With its 96dp end padding, this 104dp bar keeps the second bar 200dp from the row's
        // start.
        Spacer(
            modifier = Modifier
                .padding(end = 96.dp, bottom = 8.dp)
                .size(width = 104.dp, height = 20.dp)
                .shimmerModifier(RoundedCornerShape(100.dp)),
        )
        Spacer(
            modifier = Modifier
                .size(width = 75.dp, height = 20.dp)
                .shimmerModifier(RoundedCornerShape(100.dp)),
        )
    }
}
