/*
 * Renders the maintenance-mode view inside a column aligned to the bottom center of a
 * caller-supplied box.
 */
package splash

import androidx.compose.runtime.Composable
import app.maintenance.MaintenanceModeView
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import ui.callbacks.ContentRenderer

class MaintenanceSplashComponentsImpl : ContentRenderer {
    @Composable
    override fun render(
        boxScope: BoxScope,
        contentPaddingTop: Int,
        onHelpClicked: () -> Unit,
        onRefreshClicked: () -> Unit
    ) {
        // align is a BoxScope extension, so the passed scope is entered with with; the other
        // arguments go to the view unchanged.
        Column(with(boxScope) { Modifier.align(Alignment.BottomCenter) }) { MaintenanceModeView(contentPaddingTop, onHelpClicked, onRefreshClicked) }
    }
}
