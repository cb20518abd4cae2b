package splash

import androidx.compose.runtime.Composable
import app.maintenance.MaintenanceModeView
import androidx.compose.foundation.layout.BoxScope
import ui.callbacks.ContentRenderer

/**
 * Renders maintenance mode content on the splash screen by delegating to MaintenanceModeView.
 */
class MaintenanceSplashComponentsImpl : ContentRenderer {
    @Composable
    override fun render(
        boxScope: BoxScope,
        contentPaddingTop: Int,
        onHelpClicked: () -> Unit,
        onRefreshClicked: () -> Unit
    ) {
        // All arguments pass through unchanged, so padding and click handling are decided by the
        // caller.
        MaintenanceModeView(boxScope, contentPaddingTop, onHelpClicked, onRefreshClicked)
    }
}
