package ru.telvolin.analytics.sdk

import java.util.Comparator

// Пустые значения в конце; сначала строки, затем мапы, затем списки; внутри одного вида длинные значения раньше
internal class PairSecondComparator<K, V> : Comparator<Pair<K, V>> {
    /**
     * Sorting with this comparator puts longer values first within each kind: a difference of
     * lengths in reversed order sorts descending.
     */
    override fun compare(o1: Pair<K, V>, o2: Pair<K, V>): Int {
        // Identity check first, so both-null or the same instance counts as equal before the null
        // checks run.
        if (o1.second === o2.second) {
            return 0
        }
        // A null second sorts after every non-null value.
        if (o1.second == null) return 1
        if (o2.second == null) return -1
        return if (o1.second is String && o2.second is String) {
            o2.second.toString().length - o1.second.toString().length
        } else if (o1.second is String && o2.second is Map<*, *>) {
            -1
        } else if (o1.second is Map<*, *> && o2.second is String) {
            // Maps go after strings and lists go after both, giving the order strings, maps,
            // lists.
            1
        } else if (o1.second is String && o2.second is List<*>) {
            -1
        } else if (o1.second is List<*> && o2.second is String) {
            1
        } else if (o1.second is Map<*, *> && o2.second is Map<*, *>) {
            o2.second.toString().length - o1.second.toString().length
        } else if (o1.second is Map<*, *> && o2.second is List<*>) {
            -1
        } else if (o1.second is List<*> && o2.second is Map<*, *>) {
            1
        } else if (o1.second is List<*> && o2.second is List<*>) {
            o2.second.toString().length - o1.second.toString().length
        } else {
            // Any other pairing, including unlisted types, puts unlisted types after lists and
            // orders values of the same kind by toString length.
            val kindOrder = kind(o1.second) - kind(o2.second)
            if (kindOrder != 0) kindOrder else o2.second.toString().length - o1.second.toString().length
        }
    }

    private fun kind(value: Any?): Int = when (value) {
        is String -> 0
        is Map<*, *> -> 1
        is List<*> -> 2
        else -> 3
    }
}
