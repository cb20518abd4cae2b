package pool

public interface ObjectPool<T> : AutoCloseable {
    public fun obtain(): T
    public fun recycle(instance: T)
    public fun dispose()

    /**
     * Closing the pool disposes it.
     */
    public override fun close() {
        // Lets a pool be used with use { } so it is disposed at scope end.
        dispose()
    }
}
