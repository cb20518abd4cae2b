package ru.alneria.sdk

/**
 * A channel whose value is computed from the current values of two channels; it reports a new
 * value whenever either source does.
 */
fun <T1, T2, R> mapChannels(
    source1: StatefulChannel<T1>,
    source2: StatefulChannel<T2>,
    transform: (T1, T2) -> R
): StatefulChannel<R> = MappingStatefulChannel2(source1, source2, transform)

/** A channel whose value is [transform] of the source channel's current value. */
fun <T, R> map(source: StatefulChannel<T>, transform: (T) -> R): StatefulChannel<R> =
    MappingStatefulChannel(source, transform)

@JvmName("mapStateful")
fun <T, R> StatefulChannel<T>.map(transform: (T) -> R): StatefulChannel<R> =
    MappingStatefulChannel(this, transform)

@JvmName("mapChannel")
fun <T, R> Channel<T>.map(transform: (T) -> R): Channel<R> = MappingChannel(this, transform)
