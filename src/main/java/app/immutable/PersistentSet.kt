package app.immutable

/**
 * Immutable set of elements that supports adding and removing elements returning a new PersistentSet
 * with the modified content.
 *
 * @param E the type of elements contained in the set. The set is covariant on its element type.
 */
public interface PersistentSet<out E> : ImmutableSet<E> {
    /**
     * Returns a new set containing this set and [element] placed into it.
     *
     * @param element the element to be added to this set.
     */
    fun add(element: @UnsafeVariance E): PersistentSet<E>

    /**
     * Returns a new set containing this set without [element].
     *
     * @param element the element to be removed from this set.
     */
    fun remove(element: @UnsafeVariance E): PersistentSet<E>
}
