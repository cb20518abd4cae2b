/*
 * Subscriber handle for MutableStatefulChannelImpl: addValue runs the callback through the given
 * executor, and close unregisters it from its channel.
 */
package ru.alneria.sdk

import java.util.concurrent.Executor

internal class MutableStatefulConnection<T>(
	private val channel: MutableStatefulChannelImpl<T>,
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
