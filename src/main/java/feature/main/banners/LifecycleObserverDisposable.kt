/*
 * Removes a lifecycle observer from its owner when a Compose DisposableEffect ends.
 */
package feature.main.banners

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

internal class LifecycleObserverDisposable(
    private val owner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
    override fun dispose() {
        // Works only for the same observer instance that was added.
        owner.lifecycle.removeObserver(observer)
    }
}
