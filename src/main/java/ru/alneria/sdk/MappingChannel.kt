/*
 * Adapts a Channel of T into a Channel of R, applying transform to each value before the callback.
 */
package ru.alneria.sdk

import java.util.concurrent.Executor

internal class MappingChannel<T, R>(val source: Channel<T>, val transform: (T) -> R) : Channel<R> {
    override fun connect(executor: Executor, callback: ((R) -> Unit)): AutoCloseable {
        return source.connect(executor) {
            callback(transform(it))
        }
    }

}
