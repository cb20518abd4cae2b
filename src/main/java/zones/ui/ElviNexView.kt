/*
 * Builds the bottom-sheet panel for the zone the user is currently in, driven entirely by
 * ElviNexState. ElviNexView first turns state.zoneType, and for low-speed zones the schedule type,
 * into a title and description string, and picks a content shape from state.scheduleType. It then
 * hands those values to one of two layouts inside a clipped, animated outer column: a centred icon
 * layout for war-fog zones and a card layout for every other zone type. Both layouts end in the
 * same primary button wired to onFineClickListener.
 */
package zones.ui

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.layout.Spacer
import app.resources.IdResources
import resources.ResourceIds
import app.elvinex.presentation.ElviNexState
import ru.altavan.base_zones.api.entity.ZoneType
import ru.altavan.data_zones.api.entity.GeneralZonesResponse.ScheduleType
import ru.altavan.feature_main_screen.zones_sheet.impl.entity.getType
import ui.compose.bodyStyle
import ui.compose.bottomSheetDragger
import app.ui.buttons.primaryButton
import ui.compose.title3Style
import uikit.theme.withTestId

@Composable
fun ElviNexView(
    state: ElviNexState,
    onFineClickListener: () -> Unit,
) {
    // This when is an expression with no else branch, so the compiler requires it to cover every
    // ZoneType; a new zone type needs a branch here and in the description below.
    val title = when (state.zoneType) {
        ZoneType.PARKING_NOT_ALLOWED -> {
            stringResource(ResourceIds.parkingNotAllowedTitle)
        }

        ZoneType.RIDE_NOT_ALLOWED -> {
            stringResource(ResourceIds.rideNotAllowedTitle)
        }

        ZoneType.LOW_SPEED_ZONE -> {
            stringResource(ResourceIds.lowSpeedZoneTitle)
        }

        ZoneType.WAR_FOG_ZONE -> {
            stringResource(ResourceIds.warFogZoneTitle)
        }
    }

    val descriptionWithTime = when (state.zoneType) {
        ZoneType.PARKING_NOT_ALLOWED -> {
            stringResource(ResourceIds.parkingNotAllowedDescription)
        }

        ZoneType.RIDE_NOT_ALLOWED -> {
            stringResource(ResourceIds.rideNotAllowedDescription)
        }

        ZoneType.LOW_SPEED_ZONE -> {
            // The zone's own schedule type wins; state.scheduleType is used only when lowSpeedZone
            // is null or getType() yields null.
            val scheduleType = state.lowSpeedZone?.getType() ?: state.scheduleType
            // Only SPEED_LIMIT_NOT_ACTIVE selects the inactive text; any other value, including
            // DEFAULT, shows the active-limit description.
            if (scheduleType == ScheduleType.SPEED_LIMIT_NOT_ACTIVE) {
                stringResource(ResourceIds.speedLimitNotActiveDescription)
            } else {
                stringResource(ResourceIds.speedLimitActiveDescription)
            }
        }

        ZoneType.WAR_FOG_ZONE -> {
            stringResource(ResourceIds.warFogZoneDescription)
        }
    }

    val cornerRadius = 16.dp
    // The default schedule rounds only the top corners
    val cornerRadiusShape =
        if (state.scheduleType == ScheduleType.DEFAULT) {
            RoundedCornerShape(topStart = cornerRadius, topEnd = cornerRadius)
        } else {
            RoundedCornerShape(cornerRadius)
        }

    // clip comes before background, so the sheet colour is cut to the 24dp top corners, while the
    // inner content draws its own 16dp shape on top. animateContentSize smooths height changes,
    // for example when the schedule card appears or disappears.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp))
            .animateContentSize()
            .background(colorResource(IdResources.sheetBackground))
            .withTestId("ZoneScreen"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // War-fog zones get the centred icon layout; every other zone type uses ElviNexContent.
        when (state.zoneType) {
            ZoneType.WAR_FOG_ZONE -> {
                ElviNexWarFogContent(
                    title = title,
                    descriptionWithTime = descriptionWithTime,
                    state = state,
                    shape = cornerRadiusShape,
                    onFineClickListener = onFineClickListener,
                )
            }

            else -> {
                ElviNexContent(
                    title = title,
                    descriptionWithTime = descriptionWithTime,
                    state = state,
                    shape = cornerRadiusShape,
                    onFineClickListener = onFineClickListener,
                )
            }
        }
    }
}

@Composable
private fun ElviNexWarFogContent(
    title: String,
    descriptionWithTime: String,
    state: ElviNexState,
    shape: Shape,
    onFineClickListener: () -> Unit,
) {
    // The background is applied before navigationBarsPadding, so the content colour also fills the
    // inset area behind the system navigation bar, while children are pushed above it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(IdResources.contentBackground), shape = shape)
            .navigationBarsPadding()
            .withTestId("WagElviNex"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        bottomSheetDragger(Modifier.padding(top = 4.dp))
        Spacer(modifier = Modifier.height(32.dp))
        ElviNexIcon(state = state, modifier = Modifier.withTestId("WagElviNexIcon"))
        Spacer(modifier = Modifier.height(12.dp))
        Text(
            text = title,
            style = title3Style(colorResource(IdResources.textPrimary)),
            modifier = Modifier.withTestId("WagZoneTitle"),
        )
        Spacer(modifier = Modifier.height(12.dp))
        Text(
            text = descriptionWithTime,
            style = bodyStyle(colorResource(IdResources.textPrimary)),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .withTestId("WagZoneDescription"),
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.height(32.dp))
        // The divider is painted in the outer sheet colour, so it reads as a gap between the
        // description and the button.
        Divider(
            color = colorResource(IdResources.sheetBackground),
            modifier = Modifier.fillMaxWidth(),
        )
        // Modifier order matters here: the 1dp top padding sits outside the background and leaves
        // a strip unpainted, and the 20dp padding after background insets the button inside the
        // painted area.
        primaryButton(
            text = stringResource(ResourceIds.fineButtonText),
            onClick = onFineClickListener,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 1.dp)
                .background(colorResource(IdResources.contentBackground))
                .padding(all = 20.dp)
                .withTestId("WagZoneFineButton"),
        )
    }
}

@Composable
private fun ElviNexContent(
    title: String,
    descriptionWithTime: String,
    state: ElviNexState,
    shape: Shape,
    onFineClickListener: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(IdResources.contentBackground), shape = shape)
            .navigationBarsPadding()
            .withTestId("ZoneContent"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        bottomSheetDragger(Modifier.padding(top = 4.dp))

        // The title and description were already resolved in ElviNexView, so TitleCard only lays
        // them out.
        TitleCard(
            state = state,
            title = title,
            body = descriptionWithTime,
        )

        // The schedule card appears only when hasActiveSchedule is true. lowSpeedZone, which may
        // be null, and isScheduleLoading are passed through unchanged.
        if (state.hasActiveSchedule) {
            ScheduleCard(
                zone = state.lowSpeedZone,
                isLoading = state.isScheduleLoading,
            )
        }

        // This is the same button and modifier chain as the war-fog layout; only the test id
        // differs.
        primaryButton(
            text = stringResource(ResourceIds.fineButtonText),
            onClick = onFineClickListener,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 1.dp)
                .background(colorResource(IdResources.contentBackground))
                .padding(all = 20.dp)
                .withTestId("ElviNexFineButton"),
        )
    }
}
