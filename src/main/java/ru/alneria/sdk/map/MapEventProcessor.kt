package ru.alneria.sdk.map

/**
 * Processor for map events.
 * [map] - platform map
 */
public class MapEventProcessor public constructor(private val map: Map) {

    /**
     * Passes each event to Map.processEvent unchanged.
     */
    public fun processEvent(event: Event) {
        map.processEvent(event)
    }
}
