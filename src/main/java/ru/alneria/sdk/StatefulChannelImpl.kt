package ru.alneria.sdk

import java.util.concurrent.Executor

/**
 * Caches the last pushed value while connected, so reads skip the native call.
 */
internal class StatefulChannelImpl<T>(nativePtr: Long) : ChannelImpl<T>(nativePtr), StatefulChannel<T> {
    private var _value: T? = null

    @Synchronized
    override fun addValue(value: T) {
        _value = value
        super.addValue(value)
    }

    @Synchronized
    override fun connect(executor: Executor, callback: (T) -> Unit): AutoCloseable {
        // Checked before connecting, since connecting changes the connected state.
        val wasConnected = isConnected()
        val connection = super<ChannelImpl>.connect(executor, callback)
        if (wasConnected) {
            // A new subscriber on an already connected channel gets the cached state at once, on
            // the executor rather than the calling thread.
            value.let { v -> executor.execute { callback(v) } }
        }
        return connection
    }

    override val value: T
        @Synchronized
        get() {
            // The cache is used only while connected and non-null; otherwise the value comes from
            // native state.
            if (isConnected()) {
                _value?.let {
                    return it
                }
            }

            return getValueNative()
        }

    private external fun getValueNative(): T
}
