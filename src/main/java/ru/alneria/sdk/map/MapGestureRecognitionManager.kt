/*
 * Keeps one gesture recognition engine for the attached map, built by a stored initializer that
 * wraps either a custom engine or the default native recognizer. attachToMap records the map,
 * subscribes to the camera's device PPI channel and builds the engine; detachFromMap closes the
 * subscription and the engine. Choosing an engine with no map attached only stores the
 * initializer, which runs at the next attachToMap. Each build closes the previous engine first,
 * then passes the current touch events observer and PPI to the new one.
 */
package ru.alneria.sdk.map

import util.closeQuietly

/** @suppress internal */
class MapGestureRecognitionManager {

    var gestureRecognitionEngine: MapGestureRecognitionEngineAdapter? = null
        private set

    val gestureManager
        get() = gestureRecognitionEngine?.gestureManager()

    /**
     * Setting the observer resets the current engine's recognition state before passing it the new
     * value; with no engine, the value is only stored and applied at the next build.
     */
    var touchEventsObserver: TouchEventsObserver? = null
        set(value) {
            field = value
            gestureRecognitionEngine
                ?.apply {
                    resetRecognitionState()
                    setTouchEventsObserver(value)
                }
        }

    fun useCustomGestureRecognitionEngine(customGestureRecognitionEngine: MapGestureRecognitionEngine) {
        gestureRecognitionEngineInitializer = makeCustomEngineInitializer(customGestureRecognitionEngine)
        initializeGestureRecognitionEngine()
    }

    fun useDefaultGestureRecognitionEngine() {
        gestureRecognitionEngineInitializer = makeDefaultEngineInitializer()
        initializeGestureRecognitionEngine()
    }

    private var map: Map? = null
    private var connection: AutoCloseable? = null
    private var gestureRecognitionEngineInitializer: (Map) -> Unit = makeDefaultEngineInitializer()

    private fun closeEngine() {
        gestureRecognitionEngine?.closeQuietly()
        gestureRecognitionEngine = null
    }

    private fun initializeGestureRecognitionEngine() {
        // Does nothing while no map is attached.
        map?.run { gestureRecognitionEngineInitializer(this) }
    }

    fun attachToMap(map: Map) {
        this.map = map
        // The lambda reads gestureRecognitionEngine on each PPI event, so updates go to whichever
        // engine is current after a rebuild.
        connection = map.camera.use { camera ->
            camera.devicePpiChannel.connect { gestureRecognitionEngine?.onDevicePpiChanged(it) }
        }
        initializeGestureRecognitionEngine()
    }

    fun detachFromMap() {
        map = null
        connection?.closeQuietly()
        closeEngine()
    }

    private fun makeCustomEngineInitializer(customGestureRecognitionEngine: MapGestureRecognitionEngine): (Map) -> Unit =
        { map ->
            closeEngine()
            gestureRecognitionEngine =
                CustomGestureRecognitionEngineAdapter(MapEventProcessor(map), customGestureRecognitionEngine).apply {
                    // Gives the new engine the current observer and the camera's present PPI, so
                    // it does not have to wait for a channel event.
                    setTouchEventsObserver(touchEventsObserver)
                    map.camera.use { onDevicePpiChanged(it.devicePpi) }
                }
        }

    private fun makeDefaultEngineInitializer(): (Map) -> Unit =
        { map ->
            closeEngine()
            gestureRecognitionEngine =
                DefaultMapGestureRecognitionEngineAdapter(MapGestureRecognizer(map)).apply {
                    setTouchEventsObserver(touchEventsObserver)
                    map.camera.use { onDevicePpiChanged(it.devicePpi) }
                }
        }
}
