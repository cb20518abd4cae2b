/*
 * Keeps up to maxPoolSize reusable instances in a fixed array used as a stack: release pushes and
 * acquire pops the latest one. It has no locking of its own, and SynchronizedPool adds it.
 */
package util.pool

open class SimplePool<T : Any>(maxPoolSize: Int) : Pool<T> {
    private val pool: Array<Any?>
    private var size = 0

    init {
        // A size of zero or less throws IllegalArgumentException.
        require(maxPoolSize > 0) { "The max pool size must be > 0" }
        pool = arrayOfNulls<Any?>(maxPoolSize)
    }

    private fun isInPool(instance: T): Boolean {
        // Compares by identity over the filled slots only, so the cost grows with the number of
        // pooled instances.
        for (i in 0 until this.size) {
            if (pool[i] === instance) {
                return true
            }
        }
        return false
    }

    override fun release(instance: T): Boolean {
        // Releasing an instance that is already pooled throws IllegalStateException.
        check(!isInPool(instance)) { "Already in the pool!" }
        val size = size
        // With maxPoolSize 2, after releasing a and b, releasing c returns false and c is not
        // stored, and acquire then returns b.
        return if (size < pool.size) {
            pool[size] = instance
            this.size++
            true
        } else {
            false
        }
    }

    override fun acquire(): T? {
        return if (size > 0) {
            // Hands out the most recently released instance.
            val lastPooledIndex = size - 1
            val instance = pool[lastPooledIndex] as T
            // Clearing the slot keeps the pool from holding a reference to an instance it has
            // handed out.
            pool[lastPooledIndex] = null
            size--
            instance
        } else null
    }
}
