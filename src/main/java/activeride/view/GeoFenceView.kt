/*
 * Draws a single row for the current zone state held in geoFenceState.geoFence, and draws nothing
 * when that zone is null. The zone's icon can carry the pelneVel number overlaid on it, and a
 * label is built from the zone's text resource. Restricted zones make the row clickable, show a
 * trailing chevron and send OnRestrictedZoneClick with the zone's time to onEvent. Every size
 * change reports the row's height to onHeightChanged in dp plus 24.
 */
package activeride.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.activeride.state.PririRoAction
import app.activeride.state.PririRoState
import app.activeride.ZoneState
import uikit.theme.AppTheme
import ui.compose.subTitleStyle
import ui.compose.title4Style

@Composable
fun GeoFenceView(
    geoFenceState: PririRoState,
    pelneVel: Int?,
    onEvent: (PririRoAction) -> Unit,
    onHeightChanged: (Int) -> Unit
) {
    // Density converts the measured pixel height into dp for onHeightChanged; for example, 97 px
    // at density 2.0 gives 48.5 + 24 = 72.5, which toInt truncates to 72.
    val density = LocalDensity.current.density

    val geoFence = geoFenceState.geoFence
    // With a null zone nothing is composed, so no height is reported.
    if (geoFence != null) {
        // The number is overlaid on the icon only in LowSpeed or Fog zones and only when pelneVel
        // is known, but only the LowSpeed label formats it.
        val isInLowSpeedZone = (geoFence == ZoneState.LowSpeed ||
                geoFence == ZoneState.Fog) &&
                pelneVel != null

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = AppTheme.dimensions.inset.medium,
                    top = AppTheme.dimensions.inset.small,
                    end = AppTheme.dimensions.inset.extraSmall,
                    bottom = AppTheme.dimensions.inset.small
                )
                // Reports the measured height in dp plus a fixed extra offset
                .onSizeChanged { onHeightChanged((it.height / density + 24).toInt()) }
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(bounded = false),
                    enabled = geoFence is ZoneState.RestrictedZone,
                    onClick = remember(onEvent, geoFence) {{
                        // The click is enabled only for RestrictedZone; this check also gives the
                        // smart cast needed to read time, and the remembered handler is rebuilt
                        // when onEvent or the zone changes.
                        if (geoFence is ZoneState.RestrictedZone) {
                            onEvent(PririRoAction.OnRestrictedZoneClick(time = geoFence.time))
                        }
                    }}
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(contentAlignment = Alignment.Center) {
                Image(
                    painter = painterResource(geoFence.iconId),
                    contentDescription = null
                )

                // isInLowSpeedZone already ensured pelneVel is non-null, so the text never reads
                // "null".
                if (isInLowSpeedZone) {
                    Text(
                        text = pelneVel.toString(),
                        style = title4Style()
                    )
                }
            }

            Spacer(Modifier.width(AppTheme.dimensions.sizes.small))

            // LowSpeed formats pelneVel and falls back to 0 when it is null, RestrictedZone
            // formats its time, and every other zone, Fog included, uses its text resource with no
            // arguments.
            val content = when (geoFence) {
                ZoneState.LowSpeed -> stringResource(
                    geoFence.textId,
                    pelneVel ?: 0
                )
                is ZoneState.RestrictedZone -> stringResource(
                    geoFence.textId,
                    geoFence.time
                )
                else -> stringResource(
                    geoFence.textId
                )
            }

            // weight(1f) gives the label the width left over in the row, which keeps the chevron
            // pinned at the end.
            Text(
                text = content,
                modifier = Modifier
                    .padding(end = AppTheme.dimensions.inset.large)
                    .weight(1f),
                color = colorResource(geoFence.textColorId),
                style = subTitleStyle()
            )

            // The chevron and its trailing spacer appear only for restricted zones, the one case
            // where the row is clickable.
            if (geoFence is ZoneState.RestrictedZone) {
                Icon(
                    painter = painterResource(AppTheme.images.icons.common.chevron),
                    contentDescription = "",
                    tint = AppTheme.colors.content.secondary
                )

                Spacer(Modifier.width(AppTheme.dimensions.inset.medium))
            }
        }
    }
}
