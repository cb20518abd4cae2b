/*
 * This is a suspend function object meant to run in a coroutine. It closes the keyboard and then
 * tells the picker that the cross was clicked.
 */
package chooseCity

import androidx.compose.ui.platform.SoftwareKeyboardController
import brasalor.ChooseCityAction
import kotlinx.coroutines.CoroutineScope

// Hides the keyboard, then reports the cross click
internal class ChooseCityEffect(
    private val keyboardController: SoftwareKeyboardController?,
    private val onAction: (ChooseCityAction) -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The safe call skips hiding when no controller exists, but the action below is still
        // sent.
        keyboardController?.hide()
        onAction.invoke(ChooseCityAction.OnCrossClicked)
    }
}
