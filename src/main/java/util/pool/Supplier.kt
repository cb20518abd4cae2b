/*
 * Functional interface that produces a value, so Kotlin lambdas convert to it directly.
 */
package util.pool

fun interface Supplier<T> {
    fun get(): T
}
