/*
 * Draws a full-width, 56 dp tall rounded button whose look follows a SheetStyle: only DEFAULT is
 * clickable, LOADING swaps the label for a spinner, and any other style shows the label in the
 * disabled colour. The invoke operator adds a 1 dp outline, using the muted border colour for
 * MUTED. It then delegates to baseButton, passing a half-transparent copy of the text colour as
 * the disabled colour and the text colour itself for the spinner. Changes of style cross-fade
 * between the old and new content.
 */
package app.ui.codefield

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import typography.TypographyStyle
import app.ui.codefield.SheetStyle
import androidx.compose.foundation.border

object BaseButton {
    /** Outlined form the primary and secondary buttons call: the border takes the muted colour when MUTED. */
    @Composable
    operator fun invoke(
        modifier: Modifier,
        state: SheetStyle,
        text: String,
        containerColor: Color,
        containerBorderColor: Color,
        textColor: Color,
        mutedBorderColor: Color,
        onClick: () -> Unit
    ) = baseButton(
        modifier.border(1.dp, if (state == SheetStyle.MUTED) mutedBorderColor else containerBorderColor, RoundedCornerShape(16.dp)),
        state, text, containerColor, textColor, textColor.copy(alpha = 0.5f), textColor, onClick
    )

    /**
     * Both the enabled flag and the content come from state, so callers change the button only by
     * passing a new SheetStyle. For example, going from DEFAULT to LOADING disables clicks and
     * fades the text into a 24 dp spinner.
     */
    @Deprecated("Использовать кнопки из пакета widgets")
    @JvmStatic
    @Composable
    fun baseButton(
        modifier: Modifier,
        state: SheetStyle,
        text: String,
        containerColor: Color,
        contentColor: Color,
        disabledContentColor: Color,
        loadingColor: Color,
        onClick: () -> Unit
    ) {
        // All four elevations are zero, so the flat button casts no shadow while pressed, hovered
        // or focused, and the outline from invoke stays its only edge.
        Button(
            onClick,
            modifier = modifier
                .height(56.dp)
                .fillMaxWidth(),
            enabled = state == SheetStyle.DEFAULT,
            shape = RoundedCornerShape(16.dp),
            // the disabled background equals the normal one, so the button keeps its color while loading
            colors = ButtonDefaults.buttonColors(
                backgroundColor = containerColor,
                disabledBackgroundColor = containerColor
            ),
            elevation = ButtonDefaults.elevation(
                defaultElevation = 0.dp,
                pressedElevation = 0.dp,
                hoveredElevation = 0.dp,
                focusedElevation = 0.dp
            )
        ) {
            Crossfade(
                targetState = state,
                modifier = Modifier.fillMaxSize(),
                label = "crossfade"
            ) { targetState ->
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    // Keyed on targetState, so each cross-fading copy keeps the colour of the
                    // style it renders: DEFAULT gets contentColor, and any other style gets
                    // disabledContentColor.
                    val textColor = remember(targetState) {
                        when (targetState) {
                            SheetStyle.DEFAULT -> contentColor
                            else -> disabledContentColor
                        }
                    }
                    // LOADING shows only the spinner, so the label is hidden while loading rather
                    // than dimmed.
                    if (targetState == SheetStyle.LOADING) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(24.dp),
                            color = loadingColor,
                            strokeWidth = 2.dp
                        )
                    } else {
                        Text(
                            text,
                            style = TypographyStyle.buttonTextStyle().copy(color = textColor)
                        )
                    }
                }
            }
        }
    }
}
