/*
 * Spins a view endlessly about its centre, one full turn per second at constant speed.
 */
package ru.telvolin.paysdkuikit.granat.button

import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation

internal fun View.startSpinning() {
    val rotation = RotateAnimation(
        0f, 360f,
        Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f
    ).apply {
        duration = 1000
        interpolator = LinearInterpolator()
        // Repeats until the view's animation is cleared or replaced.
        repeatCount = Animation.INFINITE
    }
    startAnimation(rotation)
}
