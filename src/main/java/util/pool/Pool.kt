/*
 * Object pool contract: release reports whether the instance was kept, and acquire returns null
 * when the pool is empty.
 */
package util.pool

interface Pool<T : Any> {
    fun release(instance: T): Boolean
    fun acquire(): T?
}
