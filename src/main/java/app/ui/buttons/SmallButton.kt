/*
 * Draws a compact, pill-shaped button as a Row holding an optional leading icon, a one-line label
 * and an optional trailing icon, all tinted with the theme's secondary button content colour. A
 * remembered pressed flag is set by the tap detector while the pointer is down, and each
 * recomposition reads it to choose the pressed or normal background. Taps go straight to the
 * caller's onClick, and there is no enabled flag, so every completed tap fires it.
 */
package app.ui.buttons

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import uikit.theme.AppTheme

@Composable
fun Button(
    modifier: Modifier = Modifier,
    @DrawableRes startIcon: Int? = null,
    @DrawableRes endIcon: Int? = null,
    text: String,
    onClick: () -> Unit = {},
) {
    // Only the onPress handler writes this flag, and because it is Compose state, each change
    // recomposes the Row with the other background colour.
    var isPressed by remember { mutableStateOf(false) }
    // For example, a held pointer gives backgroundPressed; tryAwaitRelease returns on both release
    // and cancellation, so either one sets the flag back to false and restores the normal
    // background.
    val buttonColor = if (isPressed) {
        AppTheme.colors.button.secondary.backgroundPressed
    } else {
        AppTheme.colors.button.secondary.background
    }

    // Modifier order matters here: the caller's modifier comes first and wraps everything,
    // background comes before padding so the colour fills the full height including the 7.dp
    // vertical padding, and pointerInput also comes before padding so the whole pill, not just the
    // inner content, takes taps.
    Row(
        modifier = modifier
            .height(AppTheme.dimens.size.buttonSmall)
            .background(buttonColor, RoundedCornerShape(AppTheme.dimens.radius.small))
            .pointerInput(onClick) {
                // Keyed on onClick, so the gesture block restarts when the caller passes a new
                // onClick and a tap calls the current one.
                detectTapGestures(
                    // Shows the pressed background while the pointer is held down
                    onPress = {
                        isPressed = true
                        tryAwaitRelease()
                        isPressed = false
                    },
                    onTap = {
                        onClick()
                    },
                )
            }
            .padding(
                horizontal = AppTheme.dimens.padding.medium,
                vertical = 7.dp,
            ),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {

        // Icons have a fixed 20.dp height and a null content description, so they are treated as
        // decorative and only the label text describes the button.
        startIcon?.let {
            Image(
                painter = painterResource(it),
                contentDescription = null,
                modifier = Modifier.height(20.dp),
                colorFilter = ColorFilter.tint(AppTheme.colors.button.secondary.content)
            )
        }

        // The label stays on one line, and a text too long for the width ends in an ellipsis
        // instead of wrapping past the fixed button height.
        Text(
            text = text,
            modifier = Modifier.padding(horizontal = AppTheme.dimens.padding.small),
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
            style = AppTheme.typography.button.copy(
                color = AppTheme.colors.button.secondary.content,
            ),
        )

        // This mirrors the start icon; when both icons are null, only the label is shown, centred
        // by Arrangement.Center.
        endIcon?.let {
            Image(
                painter = painterResource(it),
                contentDescription = null,
                modifier = Modifier.height(20.dp),
                colorFilter = ColorFilter.tint(AppTheme.colors.button.secondary.content)
            )
        }
    }
}
