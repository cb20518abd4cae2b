/*
 * Holds a current value and pushes it to subscribers whenever it changes. connect registers a
 * MutableStatefulConnection and at once posts the current value to it, the value setter posts each
 * real change to every connection, and closing a connection calls disconnect. The getter, setter,
 * connect and disconnect all lock the channel, so list changes and deliveries don't interleave.
 */
package ru.alneria.sdk

import java.util.concurrent.Executor

internal class MutableStatefulChannelImpl<T>(initialValue: T) : MutableStatefulChannel<T> {
    private val connections = mutableListOf<MutableStatefulConnection<T>>()

    @Synchronized
    fun disconnect(connection: MutableStatefulConnection<T>) {
        connections.remove(connection)
    }

    @get:Synchronized
    @set:Synchronized
    override var value: T = initialValue
        set(newValue) {
            // Assignments equal by equals are ignored, so setting 5 when the value is already 5
            // notifies nobody.
            if (field == newValue) return
            field = newValue
            connections.forEach { it.addValue(newValue) }
        }

    @Synchronized
    override fun connect(executor: Executor, callback: (T) -> Unit): AutoCloseable {
        val connection = MutableStatefulConnection(this, executor, callback)
        connections.add(connection)
        // Posting the current value while still holding the lock means no set can run between
        // registration and this first delivery, so it is queued before any later change.
        connection.addValue(value)
        return connection
    }
}
