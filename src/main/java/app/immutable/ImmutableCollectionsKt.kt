/*
 * Returns empty persistent lists and sets by delegating to ListUtils and OrderedPersistentSet.
 */
package app.immutable

import app.immutable.list.ListUtils
import app.immutable.set.OrderedPersistentSet

fun <E> persistentListOf(): PersistentList<E> = ListUtils.emptyPersistentList()
fun <E> persistentSetOf(): PersistentSet<E> = OrderedPersistentSet.Companion.empty()
