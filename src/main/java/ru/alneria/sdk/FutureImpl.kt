/*
 * Holds an asynchronous result that native code completes. Callbacks registered while RUNNING are
 * queued as listeners. setValue or setError then moves the state to READY or ERROR, disposes the
 * native handle and posts each listener to its executor. Every state change and callback runs
 * under this object's monitor, and each posted callback re-checks for CANCELED, so close stops
 * deliveries still pending. Once closed, later completions are ignored.
 */
package ru.alneria.sdk

import java.util.concurrent.Executor

internal class FutureImpl<T> : Future<T> {
    enum class Status {
        RUNNING,
        READY,
        ERROR,
        CANCELED
    }

    /**
     * Moves from RUNNING to READY, ERROR or CANCELED; READY and ERROR can still become CANCELED
     * through close.
     */
    private var status = Status.RUNNING
    private val nativePtr: Long
    private var _value: T? = null
    private var error: Exception? = null
    private val listeners = ArrayList<FutureListener<T>>(0)

    @Synchronized
    override fun onComplete(executor: Executor, resultCallback: (T) -> Unit, errorCallback: (Exception) -> Unit) {
        when (status) {
            Status.RUNNING -> {
                listeners.add(FutureListener(executor, resultCallback, errorCallback))
            }
            Status.READY -> executor.execute(Runnable {
                // Runs on the executor's thread, so it takes the lock again and re-checks status
                // in case close ran after posting.
                synchronized(this@FutureImpl) {
                    if (status != Status.CANCELED) {
                        @Suppress("UNCHECKED_CAST")
                        resultCallback(_value as T)
                    }
                }
            })
            Status.ERROR -> executor.execute(Runnable {
                synchronized(this@FutureImpl) {
                    if (status != Status.CANCELED) {
                        errorCallback(error!!)
                    }
                }
            })
            Status.CANCELED -> {
            }
        }
    }

    @Synchronized
    override fun close() {
        // Disposes only while RUNNING, because setValue and setError already dispose the handle on
        // completion.
        if (status == Status.RUNNING) {
            disposeNative()
        }
        _value = null
        error = null
        status = Status.CANCELED
    }

    private fun disposeNative() {
        dispose(nativePtr)
    }

    constructor(nativePtr: Long) {
        this.nativePtr = nativePtr
    }

    @Synchronized
    fun setValue(value: T) {
        if (status == Status.CANCELED) {
            return
        }
        // Cancelled futures returned above, so completion is expected only from RUNNING.
        assert(status == Status.RUNNING)
        disposeNative()
        this._value = value
        status = Status.READY
        for (listener in listeners) {
            listener.executor.execute(Runnable {
                synchronized(this@FutureImpl) {
                    if (status != Status.CANCELED) {
                        @Suppress("UNCHECKED_CAST")
                        listener.resultCallback(this._value as T)
                    }
                }
            })
        }
    }

    @Synchronized
    fun setError(error: Exception) {
        if (status == Status.CANCELED) {
            return
        }
        assert(status == Status.RUNNING)
        disposeNative()
        this.error = error
        status = Status.ERROR
        for (listener in listeners) {
            listener.executor.execute(Runnable {
                synchronized(this@FutureImpl) {
                    if (status != Status.CANCELED) {
                        listener.errorCallback(this.error!!)
                    }
                }
            })
        }
    }

    // Вызывается из нативного кода.
    @Synchronized
    private fun setNativeException(message: String) {
        // Wraps the native message in NativeException so native failures reach error callbacks
        // like any other error.
        setError(NativeException(message))
    }

    companion object {
        /**
         * Releases the native object behind the handle; called through disposeNative.
         */
        @JvmStatic
        external fun dispose(nativePtr: Long)
    }
}
