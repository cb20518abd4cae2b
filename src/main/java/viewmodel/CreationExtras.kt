package viewmodel

/** A map-like container of key-value pairs used to pass data to
 * [androidx.lifecycle.ViewModelProvider.Factory.create].
 */
public abstract class CreationExtras {
    @Suppress("UNCHECKED_CAST")
    public abstract operator fun <T : Any?> get(key: Key<T>): T?

    /** Unique identifier for stored data with the type defined by [T].
     */
    public interface Key<T>

    /**
     * Starts empty and is exposed read-only by getExtras; get is abstract, so nothing here ties
     * lookups to this map.
     */
    private val extrasMap = mutableMapOf<Key<*>, Any?>()

    public fun getExtras(): Map<Key<*>, Any?> = extrasMap

    /** Concrete, empty implementation of [CreationExtras]. */
    public object Empty : CreationExtras() {
        @Suppress("UNCHECKED_CAST")
        override operator fun <T : Any?> get(key: Key<T>): T? = null
    }
}
