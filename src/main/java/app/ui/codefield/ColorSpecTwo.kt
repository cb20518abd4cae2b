package app.ui.codefield

import R0.Color
import W.AnimationSpecKt
import W.FiniteAnimationSpec
import W.Transition
import y0.Composer
import y0.ComposerKt

/**
 * Same behaviour as ColorSpecOne: a default spring for every segment.
 */
object ColorSpecTwo : Function3<Transition.Segment<ColorState>, Composer, Int, FiniteAnimationSpec<Color>> {
    fun colorSpec(transition: Transition.Segment<ColorState>, composer: Composer, i: Int): FiniteAnimationSpec<Color> {
        composer.W(-1457805428)
        if (ComposerKt.J()) {
            ComposerKt.S(-1457805428, i, -1, "androidx.compose.animation.animateColor.<anonymous> (Transition.kt:64)")
        }
        // Mask 7 leaves damping, stiffness and threshold at their spring defaults.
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
