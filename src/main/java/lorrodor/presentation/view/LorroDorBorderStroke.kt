/*
 * Chooses a 2 dp border whose colour follows a Boolean transition: the theme outline colour for
 * false, the accent colour for true.
 */
package lorroDor.presentation.view

import androidx.compose.animation.core.Transition
import androidx.compose.foundation.BorderStroke
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import uikit.theme.AppTheme

@Composable
fun getBorderStroke(transition: Transition<Boolean>): BorderStroke {
    // Reads currentState, so the colour flips only after the transition settles on its new state.
    return when (transition.currentState) {
        false -> BorderStroke(2.dp, AppTheme.colors.specialBackground.outline)
        true -> BorderStroke(2.dp, AppTheme.colors.accentPallet.ppColor)
    }
}
