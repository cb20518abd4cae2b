/*
 * Draws a themed floating action button: a rounded, shadowed row that holds a tinted 24 dp icon
 * and, when text is given, a one-line label. A local pressed flag is set while the pointer is down
 * and switches the background color. A completed tap calls onClick.
 */
package app.ui.buttons

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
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
import uikit.theme.shadow
import uikit.theme.AppTheme

@Composable
fun FloatingActionButton(
    modifier: Modifier = Modifier,
    icon: Int,
    text: String? = null,
    onClick: (() -> Unit) = {}
) = with(AppTheme) {
    // The same shape is passed to both shadow and background, so both follow the same rounded
    // corners.
    val shape = RoundedCornerShape(dimens.radius.fab)
    // Remembered across recompositions, and writing it triggers recomposition, so the background
    // changes while the button is held.
    var pressed by remember { mutableStateOf(false) }
    val size = dimens.size.fab

    Row(
        modifier = modifier
            .run {
                // With a label, only the height is fixed and the width grows with the text.
                // Without one, the button is a square of size by size.
                if (text != null) this.height(size) else this.size(size)
            }
            .shadow(shape = shape)
            .background(
                when {
                    pressed -> colors.button.secondary.background
                    else -> colors.button.primary
                },
                shape = shape
            )
            .pointerInput(key1 = onClick) {
                // The pointerInput is keyed on onClick, so this detector restarts when a new
                // lambda is passed and taps reach the current handler rather than one captured
                // earlier.
                detectTapGestures(
                    onPress = {
                        // Keep the pressed background while the pointer is down
                        pressed = true
                        tryAwaitRelease()
                        pressed = false
                    },
                    onTap = { onClick() }
                )
            }
            .padding(dimens.spacing.fab),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            modifier = Modifier
                .size(24.dp),
            painter = painterResource(icon),
            contentDescription = null,
            colorFilter = ColorFilter.tint(colors.icon.primary)
        )
        if (text != null) {
            // Ellipsis with maxLines 1 keeps a long label on a single line, cut off at its end.
            Text(
                modifier = Modifier
                    .padding(horizontal = dimens.spacing.fabText),
                text = text,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = typography.fab.copy(color = colors.button.content.primary)
            )
        }
    }
}
