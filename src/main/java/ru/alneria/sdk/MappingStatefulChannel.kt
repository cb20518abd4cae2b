/*
 * Adapts a StatefulChannel of T to R; transform runs again on every value read and every delivered
 * update.
 */
package ru.alneria.sdk

import java.util.concurrent.Executor

internal class MappingStatefulChannel<T, R>(val source: StatefulChannel<T>, val transform: (T) -> R) :
    StatefulChannel<R> {
    override val value: R get() = transform(source.value)
    override fun connect(executor: Executor, callback: ((R) -> Unit)): AutoCloseable {
        return source.connect(executor) {
            callback(transform(it))
        }
    }
}
