/*
 * Maps a boolean selection transition to a config for one option cell. Three child animations hang
 * off the same transition, so they start and finish together. Each lambda maps a target state to
 * its end value.
 */
@file:JvmName("WelviRexTransitionConfigKt")

package app.welvirex

import androidx.compose.animation.animateColor
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.animateFloat
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import uikit.theme.AppTheme.appColors

@Composable
internal fun getTransitionConfig(
    transition: Transition<Boolean>,
): WelviRexTransitionConfig {
    // When selected the shadow shows at 0.18 alpha, and when unselected it is 0, which hides it.
    val shadowAlpha by transition.animateFloat(label = "option shadow alpha") { isSelected ->
        when (isSelected) {
            true -> 0.18f
            false -> 0.0f
        }
    }
    val backgroundColor by transition.animateColor(label = "option background color") { isSelected ->
        when (isSelected) {
            true -> appColors.selectedOptionBackground
            // With a transparent background, the unselected cell lets the switch track colour show
            // through.
            false -> Color.Transparent
        }
    }
    val textColor by transition.animateColor(label = "option text color") { isSelected ->
        when (isSelected) {
            true -> appColors.selectedOptionText
            false -> appColors.optionText
        }
    }
    // The delegated values are read here, so the returned object captures only this frame's
    // values.
    return WelviRexTransitionConfig(
        shadowAlpha = shadowAlpha,
        textColor = textColor,
        backgroundColor = backgroundColor,
    )
}
