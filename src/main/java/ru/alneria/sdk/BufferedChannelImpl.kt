/*
 * Channel that caches the last value passed to addValue and replays it to handlers that join after
 * others are already connected.
 */
package ru.alneria.sdk

import java.util.concurrent.Executor

class BufferedChannelImpl<T>(nativePtr: Long) : ChannelImpl<T>(nativePtr), BufferedChannel<T> {
    private var _value: T? = null

    override val value: T
        /**
         * While handlers are connected the cached value is returned; otherwise the value is read
         * from the native side.
         */
        @Synchronized get() = if (isConnected()) _value as T else getValueNative()

    @Synchronized
    public override fun addValue(value: T) {
        this._value = value
        super.addValue(value)
    }

    private external fun getValueNative(): T

    @Synchronized
    override fun connect(executor: Executor, callback: (T) -> Unit): AutoCloseable {
        // Must be read before super.connect, which adds the new handler and makes isConnected
        // true.
        val isConnectedOriginal = isConnected()

        val connection = super<ChannelImpl>.connect(executor, callback)

        // Replay happens only when other handlers already existed; the first handler gets no
        // cached value.
        if (isConnectedOriginal)
            this._value?.let { v -> executor.execute { callback(v) } }

        return connection
    }
}
