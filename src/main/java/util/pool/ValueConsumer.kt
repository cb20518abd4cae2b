/*
 * Receives values of type T. It is not a fun interface, so Kotlin lambdas don't convert to it.
 */
package util.pool

interface ValueConsumer<T> {
    fun accept(value: T)
}
