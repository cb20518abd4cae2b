/*
 * Base pool whose recycle and dispose do nothing, so subclasses supply obtain.
 */
package pool

public abstract class AbstractPoolable<T> : ObjectPool<T> {

    override fun recycle(instance: T) {
    }

    override fun dispose() {
    }
}
