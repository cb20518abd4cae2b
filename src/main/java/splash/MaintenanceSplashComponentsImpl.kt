package splash

import androidx.compose.runtime.Composable
import app.maintenance.MaintenanceModeView
import c0.c_2
import ui.callbacks.ContentRenderer

/**
 * Renders maintenance mode content on the splash screen by delegating to MaintenanceModeView.
 */
class MaintenanceSplashComponentsImpl : ContentRenderer {
    @Composable
    override fun render(
        boxScope: c_2,
        contentPaddingTop: Int,
        onHelpClicked: () -> Unit,
        onRefreshClicked: () -> Unit
    ) {
        // All arguments pass through unchanged, so padding and click handling are decided by the
        // caller.
        MaintenanceModeView(boxScope, contentPaddingTop, onHelpClicked, onRefreshClicked)
    }
}
