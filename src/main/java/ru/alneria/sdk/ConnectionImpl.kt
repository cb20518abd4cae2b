/*
 * Handle returned by connect that runs each value through its executor, and on close stops
 * delivery and leaves the channel.
 */
package ru.alneria.sdk

import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

class ConnectionImpl<in T>(
    private val channel: ChannelImpl<T>,
    private val executor: Executor,
    private val callback: (value: T) -> Unit
) : AutoCloseable {
    private val canceled = AtomicBoolean(false)

    fun addValue(value: T) {
        executor.execute {
            // Checked when the task runs, so values queued before close are dropped.
            if (!canceled.get()) callback(value)
        }
    }

    override fun close() {
        this.canceled.set(true)
        this.channel.disconnect(this)
    }
}
