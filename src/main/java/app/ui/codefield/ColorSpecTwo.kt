/*
 * Has the same body as ColorSpecOne: a singleton Function3 whose invoke passes the transition
 * segment, Composer and Int straight to colorSpec, which returns a FiniteAnimationSpec<Color>.
 */
package app.ui.codefield

import androidx.compose.ui.graphics.Color
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal object ColorSpecTwo : Function3<Transition.Segment<ColorState>, Composer, Int, FiniteAnimationSpec<Color>> {
    fun colorSpec(transition: Transition.Segment<ColorState>, composer: Composer, i: Int): FiniteAnimationSpec<Color> {
        composer.W(-1457805428)
        // The Int argument reaches only this guarded ComposerKt.S call, along with the same
        // constant key that composer.W received.
        if (ComposerKt.J()) {
            ComposerKt.S(-1457805428, i, -1, "androidx.compose.animation.animateColor.<anonymous> (Transition.kt:64)")
        }
        // The arguments here are all constants, so the spec is built the same way on each call.
        val spring = AnimationSpecKt.h(0.0f, 0.0f, null, 7, null)
        if (ComposerKt.J()) {
            ComposerKt.R()
        }
        composer.Q()
        return spring
    }

    override fun invoke(transition: Transition.Segment<ColorState>, composer: Composer, i: Int): FiniteAnimationSpec<Color> {
        return colorSpec(transition, composer, i)
    }
}
