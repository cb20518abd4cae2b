/*
 * Fans each sent value out to every currently connected subscriber. connect creates and stores a
 * MutableConnection, send hands the value to each stored connection, and closing a connection
 * calls disconnect to drop it. All three methods lock the channel, so the list never changes while
 * send walks it.
 */
package ru.alneria.sdk

import java.util.concurrent.Executor

internal class MutableChannelImpl<T : Any> : MutableChannel<T> {
    private val connections = mutableListOf<MutableConnection<T>>()

    /**
     * Removes the matching entry; connections compare by identity, so a second close finds nothing
     * and changes nothing.
     */
    @Synchronized
    fun disconnect(connection: MutableConnection<T>) {
        connections.remove(connection)
    }

	/**
	 * Values sent while nobody is connected are dropped, since nothing stores them.
	 */
	@Synchronized
    override fun send(value: T) {
        connections.forEach { it.addValue(value) }
    }

	/**
	 * Only later send calls reach the new connection; earlier values are not replayed.
	 */
	@Synchronized
    override fun connect(executor: Executor, callback: (T) -> Unit): AutoCloseable {
        val connection = MutableConnection(this, executor, callback)
        connections.add(connection)
        return connection
    }
}
