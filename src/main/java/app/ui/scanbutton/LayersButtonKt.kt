/*
 * Draws a 52dp rounded layers button that reports taps through onClick and swaps its background
 * color while a finger is held on it. A small dot in the top-end corner fades in or out as checked
 * changes. Press state lives only inside this composable and is driven by the tap detector, while
 * checked is read from the caller and never changed here.
 */
package app.ui.scanbutton

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import uikit.theme.AppTheme
import theme.IconIds
import uikit.theme.mapButtonBorder
import uikit.theme.shadow

/**
 * The button never flips checked itself, so the caller has to update it from onClick for the dot
 * to change.
 */
@Composable
fun LayersButton(
    modifier: Modifier = Modifier,
    checked: Boolean,
    onClick: () -> Unit,
) {
    // True while the button is held down
    var isPressed by remember { mutableStateOf(false) }
    // The same shape goes to shadow, clip and border so that all three follow one outline.
    val shape = RoundedCornerShape(AppTheme.theme.radius.large)
    // The outer Box takes the caller's modifier and stacks the dot above the button.
    Box(modifier = modifier) {
        val progressBarColors = AppTheme.colors.progressBar
        // clip comes before background, so the pressed or idle color fills only the rounded shape.
        Box(
            modifier = Modifier
                .shadow(shape)
                .size(52.dp)
                .clip(shape)
                .background(if (isPressed) progressBarColors.alpha else progressBarColors.invert)
                .mapButtonBorder(shape)
                .pointerInput(onClick) {
                    // onPress suspends in tryAwaitRelease until the finger lifts or the gesture is
                    // cancelled, so isPressed resets in both cases, while onTap runs only for a
                    // completed tap. Keying pointerInput on onClick restarts the detector when a
                    // new lambda arrives.
                    detectTapGestures(
                        onPress = {
                            isPressed = true
                            tryAwaitRelease()
                            isPressed = false
                        },
                        onTap = { onClick() },
                    )
                }
        ) {
            // 14dp padding on each side of the 52dp box leaves 24dp for the icon.
            Image(
                painter = painterResource(id = IconIds.layers),
                contentDescription = null,
                modifier = Modifier.padding(14.dp),
            )
        }
        // The dot's content draws a circle that fills this 12dp box.
        AnimatedVisibility(
            visible = checked,
            modifier = Modifier
                .size(12.dp)
                .align(Alignment.TopEnd),
            enter = fadeIn(),
            exit = fadeOut(),
            content = LayersButtonComposables.content,
        )
    }
}
