/*
 * Future that already holds its value, so completion only needs a hop through the caller's
 * executor; close marks it canceled, which stops callbacks that have not yet run.
 */
package ru.alneria.sdk

import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

class ReadyFuture<T: Any>(private val value: T) : Future<T> {
    private val canceled = AtomicBoolean(false)

    override fun close() {
        canceled.set(true)
    }

    override fun onComplete(
        executor: Executor,
        resultCallback: (T) -> Unit,
        errorCallback: (Exception) -> Unit
    ) {
        // Checked here to skip posting, and again inside the task so a close arriving after
        // posting but before the task runs still suppresses the result.
        if (canceled.get()) return

        executor.execute {
            if (canceled.get()) return@execute
            resultCallback(value)
        }
    }
}
