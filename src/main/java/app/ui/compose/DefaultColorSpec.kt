/*
 * Supplies the animation spec for a Boolean-keyed color transition. Each call opens a replace
 * group, emits trace markers only while tracing is active, and returns a spring with default
 * parameters. The segment is accepted but never read, so every state change gets the same spec.
 */
package app.ui.compose

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.spring
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color

object DefaultColorSpec : (Transition.Segment<Boolean>, Composer, Int) -> FiniteAnimationSpec<Color> {
    fun createSpec(segment: Transition.Segment<Boolean>, composer: Composer, changed: Int): FiniteAnimationSpec<Color> {
        // Must be matched by endReplaceGroup before returning, or the composer's group structure
        // is left unbalanced.
        composer.startReplaceGroup(-1457805428)
        if (isTraceInProgress()) {
            traceEventStart(-1457805428, changed, -1, "androidx.compose.animation.animateColor.<anonymous> (Transition.kt:64)")
        }
        val spec: FiniteAnimationSpec<Color> = spring()
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        composer.endReplaceGroup()
        return spec
    }

    override fun invoke(segment: Transition.Segment<Boolean>, composer: Composer, changed: Int): FiniteAnimationSpec<Color> {
        return createSpec(segment, composer, changed)
    }
}
