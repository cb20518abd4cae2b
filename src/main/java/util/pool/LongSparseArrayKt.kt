/*
 * Adds a key iterator to LongSparseArray that walks indices from 0 and reads size() again on every
 * hasNext.
 */
package util.pool

import android.util.LongSparseArray
import kotlin.collections.LongIterator

fun <T> LongSparseArray<T>.keyIterator(): LongIterator {
    return object : LongIterator() {
        private var index = 0
        override fun hasNext(): Boolean = index < size()
        override fun nextLong(): Long {
            return keyAt(index++)
        }
    }
}
