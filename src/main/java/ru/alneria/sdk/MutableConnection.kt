/*
 * Links one subscriber's executor and callback to its MutableChannelImpl: addValue posts the
 * callback to the executor instead of calling it directly, and close detaches it from the channel.
 */
package ru.alneria.sdk

import java.util.concurrent.Executor

internal class MutableConnection<T : Any>(
	private val channel: MutableChannelImpl<T>,
	private val executor: Executor,
	private val callback: (T) -> Unit
) : AutoCloseable {
    fun addValue(value: T) {
        executor.execute { callback(value) }
    }

    override fun close() {
        channel.disconnect(this)
    }
}
