/*
 * Draws a themed radio control that cross-fades between a tinted checked icon and an empty
 * outlined box whenever the checked value changes. AnimatedContent keys on the checked flag, and
 * radioTransitionSpec gives it a 90 ms fade in each direction. The control keeps no state of its
 * own: both states report the negated incoming value through onClick. The caller must store that
 * value and pass it back as checked before the look changes.
 */
package app.ui.buttons

import uikit.theme.AppTheme
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

@Composable
fun RadioButton(
    checked: Boolean,
    onClick: (Boolean) -> Unit
) {
    val theme = AppTheme

    // The fixed radioButton size sits on the container, so both states share one box while they
    // fade over each other.
    AnimatedContent(
        targetState = checked,
        modifier = Modifier.then(
            Modifier.size(theme.dimens.sizes.radioButton)
        ),
        transitionSpec = {
            radioTransitionSpec()
        },
        contentAlignment = Alignment.Center,
    ){ isChecked ->
        val shape = RoundedCornerShape(theme.dimens.corners.radioButton)
        // Both branches toggle the current state passed in, not the animated one
        if (isChecked){
            // Padding is applied before the background and again after clickable, so the tap area
            // is inset from the outer edge and the icon is inset a second time inside the accent
            // fill.
            Image(
                painter = painterResource(theme.images.icons.controls.radioChecked),
                contentDescription = null,
                modifier = Modifier.padding(theme.dimens.paddings.radioButtonInner)
                    .background(color = theme.colors.accent.primary, shape = shape)
                    .clip(shape)
                    .clickable {
                        onClick(!checked)
                    }
                    .padding(theme.dimens.paddings.radioButtonInner),
                colorFilter = ColorFilter.tint(theme.colors.icon.onAccent)
            )
        } else {
            // The empty Box takes its size from the container minus the inner padding, and its
            // border follows the same rounded shape as its fill.
            Box(
                modifier = Modifier.padding(theme.dimens.paddings.radioButtonInner)
                    .background(color = theme.colors.neutral.inverse, shape = shape)
                    .border(1.dp, theme.colors.icon.outline, shape)
                    .clip(shape)
                    .clickable {
                        // For example, with checked false a tap sends onClick(true), and nothing
                        // changes on screen until the caller recomposes with true.
                        onClick(!checked)
                    }
            )
        }
    }

}

/**
 * Fade-in and fade-out run together for 90 ms, so the swap is a cross-fade rather than one step
 * after the other.
 */
private fun radioTransitionSpec(): ContentTransform {
    return fadeIn(
        tween(90)
    ) togetherWith fadeOut(tween(90))
}

/** Lower-case name some screens call the radio button by. */
@Composable
fun radioButton(checked: Boolean, onCheckedChange: (Boolean) -> Unit) = RadioButton(checked, onCheckedChange)
