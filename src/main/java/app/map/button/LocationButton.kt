/*
 * Draws a fixed-size round map button whose icon follows `active` and whose background follows a
 * local pressed flag. The pressed flag changes inside the gesture handler and triggers
 * recomposition. The tap handler reads `disabled` through updated state, so the handler does not
 * need to restart.
 */
package app.map.button

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.painterResource
import uikit.theme.mapButtonBorder
import uikit.theme.withTestId
import resources.ResourceIds
import uikit.theme.AppTheme

/**
 * Round map button showing the location icon.
 *
 * Uses the secondary button color while pressed and calls [onClick] on tap unless [disabled] is set.
 */
@Composable
fun LocationButton(
    modifier: Modifier = Modifier,
    disabled: Boolean,
    active: Boolean,
    onClick: () -> Unit
) {
    // Local state only; setting it inside the gesture coroutine recomposes the button so the
    // background modifier switches colors.
    var isPressed by remember { mutableStateOf(false) }
    // The pointerInput block restarts only when onClick changes, so reading disabled through this
    // updated state lets the running gesture handler see the latest value instead of the one
    // captured at start.
    val currentDisabled by rememberUpdatedState(disabled)
    // Affects only the icon, not press handling or tap dispatch.
    val buttonIcon = if (active) {
        ResourceIds.icLocationActive
    } else {
        ResourceIds.icLocation
    }
    val sectionColors = AppTheme.colors.button
    val shadowElevation = 6.dp
    // Passed to size, so it sets both width and height.
    val touchTargetHeight = 52.dp

    Box(
        contentAlignment = Alignment.Center,
        modifier = modifier
            .size(touchTargetHeight)
            .shadow(shadowElevation, RoundedCornerShape(AppTheme.shapes.corner.full))
            .clip(RoundedCornerShape(AppTheme.shapes.corner.full))
            .mapButtonBorder()
            .background(if (isPressed) sectionColors.secondary.background else sectionColors.primary)
            .mapButtonBorder()
            .pointerInput(onClick) {
                // Only onTap checks disabled, so a disabled button still shows the pressed color;
                // tryAwaitRelease also returns on cancellation, which clears the flag.
                detectTapGestures(
                    onPress = {
                        // Keep the pressed color until the pointer is released
                        isPressed = true
                        tryAwaitRelease()
                        isPressed = false
                    },
                    onTap = {
                        if (!currentDisabled) {
                            onClick()
                        }
                    }
                )
            }
            .withTestId("MapLocationButton")
    ) {
        // Recomposes with the other icon whenever active changes.
        Image(
            painter = painterResource(buttonIcon),
            contentDescription = null
        )
    }
}
