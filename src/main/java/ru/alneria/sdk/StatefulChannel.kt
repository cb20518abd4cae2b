package ru.alneria.sdk

/**
 * Observable object with state of type [T].
 */
interface StatefulChannel<T> : Channel<T> {

    /**
     * Current state.
     */
    val value: T
}
