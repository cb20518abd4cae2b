package ru.alneria.sdk.map

import android.view.MotionEvent

/**
 * Wraps an app-supplied gesture engine: the engine's map events go to the map through the
 * processor, and touch events, ppi changes and resets are handed to the engine.
 */
internal class CustomGestureRecognitionEngineAdapter(
    private val mapEventProcessor: MapEventProcessor,
    private val engine: MapGestureRecognitionEngine,
) : MapGestureRecognitionEngineAdapter() {
    init {
        engine.setMapEventSender(object : MapEventSender {
            override fun sendEvent(event: Event) {
                mapEventProcessor.processEvent(event)
            }
        })
    }

    override fun processMotionEvent(event: MotionEvent): Boolean = engine.processMotionEvent(event)

    override fun onDevicePpiChanged(devicePpi: DevicePpi) {
        engine.onDevicePpiChanged(devicePpi)
    }

    override fun resetRecognitionState() {
        engine.resetRecognitionState()
    }

    override fun close() {
        engine.close()
    }
}
