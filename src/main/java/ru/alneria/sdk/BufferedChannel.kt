/*
 * Channel that also exposes its latest value as a readable property.
 */
package ru.alneria.sdk

interface BufferedChannel<T> : Channel<T> {
    val value: T
}
