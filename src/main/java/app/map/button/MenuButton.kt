/*
 * Draws a 52 dp map menu button with a shadow, a border and a menu icon. Its background switches
 * to the pressed color while a pointer is held down, and onClick fires only on a completed tap. A
 * remembered local flag carries the press state: the pointer handler writes it and the background
 * reads it, which triggers recomposition. An outer box stacks the button with an optional accent
 * dot pinned to its top-end corner.
 */
package app.map.button

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import uikit.theme.mapButtonBorder
import uikit.theme.withTestId
import uikit.theme.AppTheme

@Composable
fun MenuButton(modifier: Modifier = Modifier, enabled: Boolean, onClick: () -> Unit) {
    // True while the button is held down; switches the background color.
    var expanded by remember { mutableStateOf(false) }

    // The outer box uses a plain Modifier and wraps the inner button's size, so the TopEnd-aligned
    // dot overlaps the button's top-right corner.
    Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
        // The caller's modifier starts this chain, so any padding or offset it carries comes
        // before the shadow, the 52 dp size and the border.
        Box(
            modifier = modifier
                .shadow(
                    elevation = 6.dp,
                    shape = RoundedCornerShape(AppTheme.dimens.corners.medium),
                )
                .size(52.dp)
                .mapButtonBorder()
                .background(
                    color = if (expanded) {
                        AppTheme.colors.button.pressed
                    } else {
                        AppTheme.colors.button.normal
                    },
                )
                .pointerInput(onClick) {
                    // onPress sets the pressed state before the tap is resolved; it is cleared on
                    // release or cancel, since tryAwaitRelease returns either way.
                    detectTapGestures(
                        onPress = {
                            expanded = true
                            tryAwaitRelease()
                            expanded = false
                        },
                        onTap = { onClick() },
                    )
                }
                .withTestId("MapMenuButton"),
            contentAlignment = Alignment.Center,
        ) {
            // A null contentDescription leaves the icon without an accessibility label. Tests find
            // the button through the test id on the enclosing box.
            Image(
                painter = painterResource(
                    AppTheme.icons.general.outline.menu,
                ),
                contentDescription = null,
            )
        }

        // Only the dot depends on enabled. Taps still reach onClick whatever its value.
        if (enabled) {
            // Indicator dot in the top-end corner of the button.
            Spacer(
                modifier = Modifier
                    .size(12.dp)
                    .background(color = AppTheme.colors.accent.primary, shape = CircleShape)
                    .align(Alignment.TopEnd),
            )
        }
    }
}
