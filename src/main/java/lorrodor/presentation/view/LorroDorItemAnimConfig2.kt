/*
 * Builds the animated look of a list item from a Boolean transition. When the transition's state
 * is true, the background animates to the theme's selected color and the elevation to 6.dp; when
 * false, they animate to the regular color and 0.dp. The border stroke comes from getBorderStroke
 * on the same transition.
 */
package lorroDor.presentation.view

import androidx.compose.animation.animateColor
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.animateDp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.unit.dp
import uikit.theme.AppTheme

@Composable
fun getItemAnimConfig(
    transition: Transition<Boolean>
): LorroDorItemAnimConfig {
    // The value is delegated with by, so it is read at its current frame value when the config is
    // built. Because the state is read in composition, each animation frame recomposes and builds
    // a new config.
    val color by
        transition.animateColor(
            targetValueByState = {
                if (it)
                    AppTheme.colors.background.selected
                else
                    AppTheme.colors.background.regular
            },
            label = "background item color",
        )


    val borderStroke = getBorderStroke(transition)

    val elevationValue by transition
        .animateDp(
            targetValueByState = { if (it) 6.dp else 0.dp },
            label = "item elevation"
        )

    return LorroDorItemAnimConfig(
        backgroundColor = color,
        borderStroke = borderStroke,
        elevation = elevationValue
    )
}
