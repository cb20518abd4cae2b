/*
 * Renders a zone header: a row with a state-driven icon beside a title and a schedule label, then
 * a body text inside a rounded, tinted box. The schedule label and the box colour are both chosen
 * from state.scheduleType. The row and the body text are emitted as siblings, so the caller's
 * layout decides how they stack.
 */
package zones.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources.ColorResources
import app.resources.StringResources
import app.elvinex.presentation.ElviNexState
import ru.altavan.data_zones.api.entity.GeneralZonesResponse.ScheduleType
import uikit.theme.withTestId
import ui.compose.bodyStyle
import ui.compose.title3Style

/**
 * The caller's modifier is applied only to the Row; the body Text builds its own Modifier, so
 * nothing passed in reaches it.
 */
@Composable
public fun TitleCard(
    modifier: Modifier = Modifier,
    state: ElviNexState,
    title: String, body: String,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon receives the whole state and sits 20dp in from the row's start edge.
        ElviNexIcon(
            modifier = Modifier
                .padding(
                    start = 20.dp,
                )
                .withTestId("ZoneTitleIcon"),
            state = state,
        )

        // The 16dp horizontal padding separates the text column from the icon and from the row's
        // end.
        Column(
            modifier = Modifier
                .padding(
                    horizontal = 16.dp,
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = title,
                modifier = Modifier.withTestId("ZoneTitle"),
                color = colorResource(ColorResources.titleText),
                style = title3Style(),
            )
            // Only ScheduleType.DEFAULT shows scheduleDefault; every other type, including
            // SPEED_LIMIT_NOT_ACTIVE, shows scheduleOther.
            Text(
                text = if (state.scheduleType == ScheduleType.DEFAULT) stringResource(StringResources.scheduleDefault)
                else stringResource(StringResources.scheduleOther),
                modifier = Modifier
                    .padding(top = 4.dp)
                    .withTestId("ScheduleType"),
                style = bodyStyle(colorResource(ColorResources.scheduleText)),
            )
        }
    }

    // Padding order matters: the first padding acts as an outer margin, and the second sits inside
    // the 16dp rounded background. The text therefore starts 20 + 16 = 36dp from the side edges.
    // Only SPEED_LIMIT_NOT_ACTIVE switches to the inactive background colour.
    Text(
        text = body,
        modifier = Modifier
            .padding(
                horizontal = 20.dp,
                vertical = 24.dp,
            )
            .background(
                color =
                if (state.scheduleType == ScheduleType.SPEED_LIMIT_NOT_ACTIVE) colorResource(ColorResources.inactiveDescriptionBackground)
                else colorResource(ColorResources.descriptionBackground),
                shape = RoundedCornerShape(16.dp),
            )
            .padding(horizontal = 16.dp, vertical = 12.dp)
            .withTestId("ZoneDescription"),
        style = bodyStyle(),
    )
}
