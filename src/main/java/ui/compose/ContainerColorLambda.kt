package ui.compose

import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.spring
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

// Transition spec for a color animated over a Boolean state.
private object ContainerColorLambda {
    /**
     * The same default spring is used for every segment, whichever direction the Boolean changes.
     */
    @Composable
    fun createSpec(it: Transition.Segment<Boolean>): SpringSpec<Color> {
        return spring()
    }
}
