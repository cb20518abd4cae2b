/*
 * Turns a downward vertical drag into onBack: any single drag step over 50 pixels downward
 * triggers it.
 */
package app.gesture2

import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerInputScope

internal class DismissDragLambda(
    private val readEnabled: State<Boolean>,
    private val onBack: () -> Unit,
) : suspend (PointerInputScope) -> Unit {

    override suspend fun invoke(pointerInputScope: PointerInputScope) {
        // The flag is read once for each invocation, and detection is skipped entirely while it is
        // true.
        if (!readEnabled.value) {
            pointerInputScope.detectVerticalDragGestures { _, dragAmount ->
                if (dragAmount > 50f) onBack()
            }
        }
    }
}
