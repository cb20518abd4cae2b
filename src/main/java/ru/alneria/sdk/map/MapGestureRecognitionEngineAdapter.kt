/*
 * Base engine with a no-op touch observer and no gesture manager by default; it rejects a
 * MapEventSender.
 */
package ru.alneria.sdk.map

public abstract class MapGestureRecognitionEngineAdapter : MapGestureRecognitionEngine {

    public open fun setTouchEventsObserver(touchEventsObserver: TouchEventsObserver?) {}

    public open fun gestureManager(): GestureManager? {
        return null
    }

    override fun setMapEventSender(mapEventSender: MapEventSender) {
        // The base class throws on every call, so only subclasses that override this can take a
        // sender.
        throw RuntimeException("MapGestureRecognitionEngineAdapter.setMapEventSender should never be called")
    }
}
