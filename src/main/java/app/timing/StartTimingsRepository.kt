/*
 * Stores the StartTimeData set as a JSON array under a single settings key. Every add reads the
 * whole set, swaps in the entry for that version and writes the set back; clear removes the key.
 */
package app.timing

import instance.InstanceData
import json.JsonUtils

class StartTimingsRepository(private val instanceData: InstanceData) : TimingsStore {
    fun loadTimings(): HashSet<StartTimeData> {
        // A missing value reads as an empty array, and any read or parse failure gives an empty
        // set.
        return try {
            val input = instanceData.settings.getValue("api_start_timings_data") ?: "[]"
            JsonUtils.listFromJson(input, StartTimeData::class.java).toHashSet()
        } catch (e: Throwable) {
            HashSet()
        }
    }

    override fun add(element: StartTimeData) {
        val hashSet = loadTimings()
        // HashSet.add keeps an existing equal element, and equality is by version alone, so
        // without this removal the old statistics would be kept.
        hashSet.remove(element)
        hashSet.add(element)
        instanceData.settings
            .putString("api_start_timings_data", JsonUtils.toJson(hashSet))
            .commit()
    }

    override fun clear() {
        instanceData.settings
            .removeValue("api_start_timings_data")
            .commit()
    }

    override fun get(): HashSet<StartTimeData> = loadTimings()
}
