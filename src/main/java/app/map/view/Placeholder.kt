/*
 * Shows a full-screen overlay that fades in and out with the visible flag. The overlay is a
 * centered logo over a gradient made from two theme accent colors. The animated container also
 * gets an empty invisibleClickable handler and the test tag "MapPlaceholder".
 */
package app.map.view

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.theme.invisibleClickable
import ru.altavan.feature_main_screen.R
import uikit.theme.AppTheme
import uikit.theme.withTestId

@Composable
fun ProcessPlaceholder(
    visible: Boolean
) {
    AnimatedVisibility(
        visible = visible,
        modifier = Modifier
            .fillMaxSize()
            .invisibleClickable {}
            .withTestId(tag = "MapPlaceholder"),
        enter = fadeIn(tween()),
        exit = fadeOut(tween())
    ) {
        // Brush.linearGradient with no offsets runs from the top-left corner to the bottom-right.
        // It starts at the secondary main accent and ends at the primary accent.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.linearGradient(
                        listOf(
                            AppTheme.current.colors.accent.secondary.main,
                            AppTheme.current.colors.accent.primary
                        )
                    )
                ),
            contentAlignment = Alignment.Center
        ) {
            // The logo has a fixed size of 136 by 42 dp. Its null contentDescription marks it as
            // decorative for accessibility services.
            Image(
                painter = painterResource(R.drawable.logo_placeholder_new),
                contentDescription = null,
                modifier = Modifier
                    .size(136.dp, 42.dp),
            )
        }
    }
}
