/*
 * Combines two StatefulChannels into one whose value is transform applied to both current values.
 */
package ru.alneria.sdk

import java.util.concurrent.Executor

internal class MappingStatefulChannel2<T1, T2, R>(
    val source1: StatefulChannel<T1>,
    val source2: StatefulChannel<T2>,
    val transform: (T1, T2) -> R
) :
    StatefulChannel<R> {
    override val value: R get() = transform(source1.value, source2.value)
    override fun connect(executor: Executor, callback: ((R) -> Unit)): AutoCloseable {
        // An update from either source is paired with the other source's current value, so each
        // source change yields one callback.
        val firstClosable = source1.connect(executor) {
            callback(transform(it, source2.value))
        }
        val secondClosable = source2.connect(executor) {
            callback(transform(source1.value, it))
        }
        // Closing the returned handle closes both source connections, the first and then the
        // second.
        return AutoCloseable {
            firstClosable.close()
            secondClosable.close()
        }
    }
}
