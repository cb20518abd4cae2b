/*
 * Animates a button's background color, border color and shadow elevation between active and
 * inactive targets as a Boolean transition changes. The current values go into an
 * InsuranceInfoButtonConfig.
 */
package insurance3

import androidx.compose.animation.animateColor
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.animateDp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import app.resources.IdResources

/**
 * Must be called during composition, since animateColor, animateDp and colorResource are
 * composable.
 */
@Composable
fun insuranceInfoButtonConfig(
    transition: Transition<Boolean>,
): InsuranceInfoButtonConfig {
    val bgColor = transition.animateColor(
        label = "background button color",
    ) { active ->
        if (active) colorResource(IdResources.activeBackground) else colorResource(IdResources.inactive)
    }

    // Inactive uses the same resource as the background, so the border blends in when the
    // transition is false.
    val borderColor = transition.animateColor(
        label = "border button color",
    ) { active ->
        if (active) colorResource(IdResources.activeBorder) else colorResource(IdResources.inactive)
    }

    // The elevation moves between 0 dp when inactive and 8 dp when active.
    val shadowElevation = transition.animateDp(
        label = "shadow button elevation",
    ) { active ->
        if (active) {
            Dp(8f)
        } else {
            Dp(0f)
        }
    }

    // Reading each State here gives the values for this recomposition only.
    return InsuranceInfoButtonConfig(
        backgroundColor(bgColor),
        borderColor(borderColor),
        shadowElevation(shadowElevation),
    )
}

private fun backgroundColor(animatedColor: State<Color>): Color = animatedColor.value

private fun borderColor(animatedColor: State<Color>): Color = animatedColor.value

private fun shadowElevation(animatedDp: State<Dp>): Dp = animatedDp.value
