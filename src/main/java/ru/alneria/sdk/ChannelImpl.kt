/*
 * Fans values out to a list of handler connections over a native channel held by pointer. The
 * native side is connected when the first handler joins and disconnected when the last one leaves.
 * Every access to the list is synchronized on the instance.
 */
package ru.alneria.sdk

import java.util.concurrent.Executor

open class ChannelImpl<T>(private val nativePtr: Long) : Channel<T> {

    private val connections: ArrayList<ConnectionImpl<T>> = ArrayList(0)

    /**
     * Frees the native channel once this object is garbage collected.
     */
    protected fun finalize() {
        dispose(nativePtr)
    }

    @Synchronized
    fun disconnect(connection: ConnectionImpl<T>) {
        // Remove returns false for an unknown connection, so a second close never disconnects the
        // native side again.
        if (connections.remove(connection)) {
            if (connections.isEmpty())
                disconnectNative()
        }
    }

    @Synchronized
    fun isConnected(): Boolean = connections.isNotEmpty()

    @Synchronized
    public open fun addValue(value: T) {
        connections.forEach { connection -> connection.addValue(value) }
    }

    @Synchronized
    override fun connect(executor: Executor, callback: (value: T) -> Unit): AutoCloseable {
        val connection = ConnectionImpl(this, executor, callback)
        connections.add(connection)
        // A size of 1 right after adding means this is the first handler.
        if (connections.size == 1) {
            connectNative()
        }
        return connection
    }

    private external fun connectNative()

    private external fun disconnectNative()

    companion object {
        @JvmStatic
        external fun dispose(nativePtr: Long)
    }

}
