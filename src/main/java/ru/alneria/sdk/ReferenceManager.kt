/*
 * Maps Long ids to objects so they can be referred to by number. Ids start at 1, rise by one per
 * add and are never reused after removal; the same object added twice gets two ids.
 */
package ru.alneria.sdk

class ReferenceManager {
    private var maxId: Long = 0
    private val objects = HashMap<Long, Any>()

    @Synchronized
    fun addObject(value: Any): Long {
        maxId++
        objects[maxId] = value
        return maxId
    }

    @Synchronized
    fun getObject(id: Long): Any {
        // Throws NullPointerException for an id that was never issued or has been removed.
        return objects[id]!!
    }

    @Synchronized
	fun removeObject(id: Long) {
        objects.remove(id)
    }
}
