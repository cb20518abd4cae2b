/*
 * Lets a Compose DisposableEffect undo a lifecycle subscription: when the effect leaves
 * composition, dispose removes the observer from the owner's lifecycle, so the owner no longer
 * holds it.
 */
package app.map5

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleEventObserver

class ObserverDisposable(
    private val owner: LifecycleOwner,
    private val observer: LifecycleEventObserver
) :
    DisposableEffectResult {
    override fun dispose() {
        owner.lifecycle.removeObserver(observer)
    }
}
