/*
 * Draws the icon for a zone from its state: the zone type picks one image, and a low speed zone
 * instead gets a round badge from SpeedLimitIcon with the speed limit printed over it. The badge's
 * picture depends on the schedule type passed in, so an inactive limit shows a different drawable
 * with the same number.
 */
package zones.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.util3.FeatureCheck
import resources.R
import ru.altavan.base_zones.api.entity.ZoneType
import ru.altavan.data_zones.api.entity.GeneralZonesResponse
import ru.altavan.feature_main_screen.zones_sheet.impl.entity.getType
import ui.compose.title4Style
import uikit.theme.withTestId
import app.elvinex.presentation.ElviNexState

@Composable
public fun ElviNexIcon(
  modifier: Modifier = Modifier,
  state: ElviNexState
) {
  Column(modifier = modifier) {
    // Each branch sets its own test id, so UI tests can tell which variant was drawn; the Column
    // gets only the caller's modifier.
    when (state.zoneType) {
      ZoneType.PARKING_NOT_ALLOWED -> {
        Image(
          painter = painterResource(R.drawable.ic_parking_not_allowed),
          contentDescription = null,
          modifier = Modifier
            .shadow(4.dp, CircleShape)
            .withTestId("NotAllowedParkingIcon")
        )
      }
      ZoneType.RIDE_NOT_ALLOWED -> {
        Image(
          painter = painterResource(R.drawable.ic_ride_not_allowed),
          contentDescription = null,
          modifier = Modifier
            .shadow(4.dp, CircleShape)
            .withTestId("NotAllowedRideIcon")
        )
      }
      ZoneType.LOW_SPEED_ZONE -> {
        // The zone's own schedule type wins; the state's one is the fallback
        SpeedLimitIcon(
          state.speedLimitValue.toString(),
          state.lowSpeedZone?.getType() ?: state.scheduleType
        )
      }
      ZoneType.WAR_FOG_ZONE -> {
        Image(
          painter = painterResource(
            if (FeatureCheck.isServiceAvailable()) R.drawable.ic_war_fog_zone_alt else R.drawable.ic_war_fog_zone
          ),
          contentDescription = null,
          modifier = Modifier.withTestId("WagZoneIcon")
        )
      }
    }
  }
}

@Composable
private fun SpeedLimitIcon(
  text: String,
  type: GeneralZonesResponse.ScheduleType
) {
  Row(
    modifier = Modifier
      .padding(top = 4.dp)
      .withTestId("LowSpeedZoneIcon"),
    horizontalArrangement = Arrangement.Start
  ) {
    // Only SPEED_LIMIT_NOT_ACTIVE gives the inactive picture; every other schedule type, including
    // the fallback from state, uses the active one.
    val drawableResId = if (type == GeneralZonesResponse.ScheduleType.SPEED_LIMIT_NOT_ACTIVE) {
      R.drawable.ic_speed_limit_inactive
    } else {
      R.drawable.ic_speed_limit
    }

    // Box stacks the text over the 56 dp image and centers it there.
    Box {
      Image(
        painter = painterResource(drawableResId),
        contentDescription = null,
        modifier = Modifier
          .size(56.dp)
          .shadow(6.dp, CircleShape)
      )
      // fontSize is passed explicitly, so it overrides the size from title4Style while the style's
      // other settings still apply.
      Text(
        text = text,
        modifier = Modifier.align(Alignment.Center),
        fontSize = 24.sp,
        textAlign = TextAlign.Center,
        style = title4Style()
      )
    }
  }
}
