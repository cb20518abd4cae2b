/*
 * Fits ToastComponent to the ContentRenderer contract, handing the padding callback through to it
 * unchanged.
 */
package toast

import androidx.compose.runtime.Composable
import app.ui.render.ContentRenderer
import toasts.presentation.ToastComponent

class ToastWrapper : ContentRenderer {

    @Composable
    override fun render(paddingCallback: (Int) -> Unit) {
        ToastComponent(paddingCallback = paddingCallback)
    }
}
