/*
 * Draws a vertical two-position switch with a scooter icon in the top half and a hide-transport
 * icon in the bottom half. A thumb slides to the top when checked is true and to the bottom when
 * it is false. Only the half the thumb is not covering is clickable. Tapping it calls the matching
 * callback. The switch never changes checked itself, so the thumb moves only after the caller
 * passes a new value.
 */
package app.ui.scanbutton

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt
import uikit.theme.AppTheme
import theme.IconIds
import uikit.theme.mapButtonBorder
import uikit.theme.withTestId

/**
 * Анимированный переключатель, которым пользователь показывает или скрывает free transports на карте.
 */
@Composable
fun MapTransportSwitch(
    modifier: Modifier = Modifier,
    onShowFreeTransportsClick: () -> Unit,
    onHideFreeTransportsClick: () -> Unit,
    checked: Boolean,
) {
    // This goes from 0 (checked, thumb at top) to 1 (unchecked) using the default tween. It is
    // read only inside the offset lambda, so it is applied when the thumb is placed.
    val animatedOffset by animateFloatAsState(
        targetValue = if (checked) 0.0f else 1.0f,
        animationSpec = tween(),
    )
    // One 20dp shape is shared by the track, the shadow and the thumb, so their corners match.
    val shape = RoundedCornerShape(20.dp)
    // The track is 98dp tall and the thumb is 54dp, so the thumb can travel at most 98 − 54 =
    // 44dp. Halfway through the animation the thumb sits 0.5 × 44 = 22dp down.
    Box(
        modifier = modifier
            .shadow(elevation = 6.dp, shape = shape)
            .height(98.dp)
            .width(52.dp)
            .background(color = AppTheme.colors.background.secondary, shape = shape)
            .mapButtonBorder(shape)
    ) {
        // Thumb moves 44dp down when the switch is not checked
        Box(
            modifier = Modifier
                .size(width = 52.dp, height = 54.dp)
                .offset { IntOffset(0, (animatedOffset * 44.dp.toPx()).roundToInt()) }
                .background(color = AppTheme.colors.background.primary, shape = shape)
                .mapButtonBorder(shape)
        )
        // The top half is enabled only when checked is false, so tapping the side that is already
        // selected does nothing.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.TopCenter)
                .clickable(enabled = !checked, onClick = onShowFreeTransportsClick)
                .withTestId("MapShowScootersButton")
        ) {
            // The icon has top padding and no bottom padding, which keeps it near the top edge and
            // inside the thumb when the thumb is up.
            Image(
                painter = painterResource(id = AppTheme.icons.map.transport.scooter),
                contentDescription = null,
                modifier = Modifier.padding(start = 14.dp, top = 14.dp, end = 14.dp),
                colorFilter = ColorFilter.tint(AppTheme.colors.content.primary),
            )
        }
        // The bottom half mirrors the top one. It accepts taps only while checked is true and then
        // reports hide.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .clickable(enabled = checked, onClick = onHideFreeTransportsClick)
                .withTestId("MapHideScootersButton")
        ) {
            // The icon has 15dp bottom padding and no top padding, which keeps it near the bottom
            // edge.
            Image(
                painter = painterResource(id = IconIds.hideTransport),
                contentDescription = null,
                modifier = Modifier.padding(start = 14.dp, end = 14.dp, bottom = 15.dp),
                colorFilter = ColorFilter.tint(AppTheme.colors.content.primary),
            )
        }
    }
}
