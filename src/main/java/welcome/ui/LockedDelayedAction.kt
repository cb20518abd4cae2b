/*
 * Serialises callback runs that share one mutex, so a later caller on the same mutex starts no
 * sooner than delayMs after the previous callback returns.
 */
package welcome.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

// Holds the mutex while the callback runs and for the following delay.
internal class LockedDelayedAction(
    private val mutexState: MutableState<Mutex>,
    private val callback: (String) -> Unit,
    private val data: String,
    private val delayMs: Long,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The mutex is read from the state on each call, so swapping it affects only later runs.
        val lockValue = mutexState.value
        lockValue.withLock {
            callback(data)
            delay(delayMs)
        }
    }
}
