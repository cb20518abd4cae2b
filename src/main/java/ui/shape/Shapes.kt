/*
 * Groups the app's shapes into one value: circle and the Rounded sizes wrap theme radii in
 * RoundedCornerShape, while squircle reuses the single cutCornerShape instance. As data classes,
 * instances compare equal by their shapes, and copy() can swap one shape while keeping the rest.
 */
package ui.shape

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import uikit.theme.AppTheme

/**
 * The defaults read AppTheme when an instance is created, so shapes reflect the theme
 * current at that moment, not later changes.
 */
data class Shapes(
    val circle: Shape =
        RoundedCornerShape(
            AppTheme
                .theme
                .radii
                .circle,
        ),
    val squircle: Shape = cutCornerShape,
    val rounded: Rounded = Rounded(),
) {
    /**
     * Rounded's defaults are evaluated only when a Rounded is built without arguments, so passing
     * a custom Rounded to Shapes skips reading these radii.
     */
    data class Rounded(
        val r12: Shape =
            RoundedCornerShape(
                AppTheme
                    .theme
                    .radii
                    .r12,
            ),
        val r16: Shape =
            RoundedCornerShape(
                AppTheme
                    .theme
                    .radii
                    .r16,
            ),
        val r20: Shape =
            RoundedCornerShape(
                AppTheme
                    .theme
                    .radii
                    .r20,
            ),
        val r24: Shape =
            RoundedCornerShape(
                AppTheme
                    .theme
                    .radii
                    .r24,
            ),
    )
}
