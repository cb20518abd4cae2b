/*
 * Gives every ImmutableList a default subList that returns a read-only view over the source list
 * rather than a copy. The view checks its range once, when it is created, and maps each index by
 * adding its fromIndex. A subList of a view becomes a new view over the original source, so
 * offsets never pile up through layers of views.
 */
package app.immutable

import app.immutable.internal.IndexChecks

/**
 * Read-only [List] whose sub-lists are immutable as well.
 */
interface ImmutableList<out E> : List<E>, ImmutableCollection<E> {
    override fun subList(fromIndex: Int, toIndex: Int): ImmutableList<E> {
        return SubList(this, fromIndex, toIndex)
    }

    private class SubList<out E>(
        private val source: ImmutableList<E>,
        private val fromIndex: Int,
        private val toIndex: Int
    ) : AbstractList<E>(), ImmutableList<E> {
        override val size: Int get() = toIndex - fromIndex

        init {
            IndexChecks.checkRangeIndexes(fromIndex, toIndex, source.size)
        }

        override fun get(index: Int): E {
            IndexChecks.checkElementIndex(index, size)
            return source[fromIndex + index]
        }

        override fun subList(fromIndex: Int, toIndex: Int): ImmutableList<E> {
            IndexChecks.checkRangeIndexes(fromIndex, toIndex, size)
            // Example: a view over [2, 6) of source, asked for subList(1, 3), becomes a view over
            // [3, 5) of source.
            return SubList(source, fromIndex + this.fromIndex, toIndex + this.fromIndex)
        }
    }
}
