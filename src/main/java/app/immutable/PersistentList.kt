package app.immutable

/**
 * Immutable list of elements that supports adding and removing elements returning a new
 * PersistentList with the modified content.
 *
 * @param E the type of elements contained in the list. The list is covariant on its element type.
 */
public interface PersistentList<out E> : ImmutableList<E> {

    fun add(element: @UnsafeVariance E): PersistentList<E>

    fun addAll(elements: Collection<@UnsafeVariance E>): PersistentList<E>

    fun add(index: Int, element: @UnsafeVariance E): PersistentList<E>

    fun removeAll(elements: Collection<@UnsafeVariance E>): PersistentList<E>

    /**
     * This is kept apart from removeAt, so in a list of Int an element is never mistaken for an
     * index.
     */
    fun remove(element: @UnsafeVariance E): PersistentList<E>

    fun set(index: Int, element: @UnsafeVariance E): PersistentList<E>

    fun removeAll(predicate: (@UnsafeVariance E) -> Boolean): PersistentList<E>

    fun removeAt(index: Int): PersistentList<E>

    fun builder(): Builder<@UnsafeVariance E>

    /**
     * [MutableList] interface with some extra functions to make it possible to build a new
     * PersistentList instance using the same API as the mutable list.
     */
    interface Builder<E> : MutableList<E> {
        fun build(): PersistentList<E>
    }
}
