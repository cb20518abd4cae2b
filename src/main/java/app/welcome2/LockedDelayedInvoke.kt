package app.welcome2

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex

/**
 * Runs [block] with [arg] while holding the mutex and keeps it locked for [delay] ms afterwards.
 */
internal class LockedDelayedInvoke(
    private val outerMutex: MutableState<Mutex>,
    private val block: (String) -> Unit,
    private val arg: String,
    private val delay: Long
) : suspend (CoroutineScope) -> Unit {

    /**
     * The mutex is read from the state on each run, so a mutex swapped into the state later is the
     * one locked next time.
     */
    override suspend fun invoke(p1: CoroutineScope) {
        val mutex = outerMutex.value
        mutex.lock(null)
        try {
            block(arg)
            // Waiting before unlock makes callers queue for at least delay ms after block returns,
            // throttling repeated runs.
            delay(delay)
        } finally {
            mutex.unlock(null)
        }
    }
}
