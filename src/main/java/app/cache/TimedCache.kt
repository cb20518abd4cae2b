/*
 * Holds a private string-keyed map of values that clear() empties.
 */
package app.cache

class TimedCache {

    private val cache: MutableMap<String, Any> = mutableMapOf()

    private val defaultCacheLiveTime = 45000

    fun clear() {
        cache.clear()
    }

}
