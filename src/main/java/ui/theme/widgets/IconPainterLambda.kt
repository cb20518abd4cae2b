package ui.theme.widgets

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.res.painterResource
import uikit.theme.AppTheme

// Draws the given icon tinted with the primary text color.
internal class IconPainterLambda(
    private val iconId: Int
) : Function2<Composer, Int, Unit> {
    /**
     * Composable body for a tinted icon; it may be skipped when inputs are unchanged.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // A value of 2 in the low two bits means no parameter changed, so the previous output can
        // be reused if the composer allows skipping.
        if ((changed and 3) == 2) {
            if (composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
        }

        // Trace markers are written only while a trace is being recorded, and the start must be
        // paired with the end below.
        if (isTraceInProgress()) {
            traceEventStart(
                1251045569,
                changed,
                -1,
                "ru.altavan.uikit.theme.widgets.TopBarContainer.<anonymous>.<anonymous> (TopBarContainer.kt:502)"
            )
        }

        // Null description marks the icon as decorative.
        Icon(
            painter = painterResource(iconId),
            contentDescription = null,
            tint = AppTheme.uikitColors.text.textPrimaryColor
        )

        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
