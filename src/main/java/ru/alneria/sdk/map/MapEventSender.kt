/*
 * Accepts map events; gesture engines get one through setMapEventSender.
 */
package ru.alneria.sdk.map

public interface MapEventSender {

    public fun sendEvent(event: Event)
}
