package ui.compose

import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.spring
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

// Transition spec for a Dp value animated over a Boolean state.
private object ElevationLambda {

    /**
     * The spring settles once within Dp.VisibilityThreshold of its target. The same spec is used
     * for every segment.
     */
    @Composable
    fun createSpec(it: Transition.Segment<Boolean>): SpringSpec<Dp> {
        return spring(visibilityThreshold = Dp.VisibilityThreshold)
    }
}
