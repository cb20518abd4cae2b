/*
 * Draws the shadow catalogue from ShadowState and holds no state of its own. Each chip tap reports
 * a ShadowEvent through onAction, and the caller supplies the new state. The box at the bottom is
 * the only place the choice is drawn: ShadowShape maps to a theme shape, and the theme's shadow
 * modifier is applied.
 */
package app.debugmenu.shadow

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui.compose.Chip
import shadow.ShadowEvent
import shadow.ShadowState
import ui.theme.widgets.TopBarContainer
import uikit.theme.AppTheme
import uikit.theme.ShadowType
import uikit.theme.shadow

/**
 * The shadow sample of the debug menu: chips for the shape and the shadow type, and one box drawn
 * with the chosen shape and shadow.
 */
@Composable
fun ShadowView(state: ShadowState, onAction: (ShadowEvent) -> Unit) {
    TopBarContainer(
        title = "Shadow",
        isCentered = false,
        onBackClick = { onAction(ShadowEvent.OnBackClick) },
    ) {
        Row(Modifier.padding(16.dp), horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            ShadowState.ShadowShape.entries.forEach {
                Chip(text = it.name, selected = state.shape == it, onClick = { onAction(ShadowEvent.OnShapeSelect(it)) })
            }
        }
        Row(Modifier.padding(16.dp), horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            ShadowType.entries.forEach {
                Chip(text = it.name, selected = state.type == it, onClick = { onAction(ShadowEvent.OnTypeSelect(it)) })
            }
        }
        // Maps the three sample shapes to theme shapes; Rounded uses the theme's r16 rounded
        // shape.
        val shape = when (state.shape) {
            ShadowState.ShadowShape.Circle -> AppTheme.shape.circle
            ShadowState.ShadowShape.Squircle -> AppTheme.shape.squircle
            ShadowState.ShadowShape.Rounded -> AppTheme.shape.rounded.r16
        }
        // Padding comes first, so it adds 32 dp around the 96 dp box; shadow and white fill use
        // the same shape so their outlines match.
        Box(
            Modifier.padding(32.dp).size(96.dp)
                .shadow(shape = shape, type = state.type)
                .background(Color.White, shape)
        )
    }
}
