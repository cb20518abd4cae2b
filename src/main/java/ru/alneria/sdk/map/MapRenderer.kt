/*
 * Kotlin wrapper over a native map renderer. Frame-rate properties forward to private native
 * getters, and setMaxFps sets both limits in one call. Waiting and snapshots return Futures that
 * complete asynchronously.
 */
package ru.alneria.sdk.map

import ru.alneria.sdk.Future
import ru.alneria.sdk.NativeObject
import ru.alneria.sdk.StatefulChannel

/**
 * Рендерер карты
 */
class MapRenderer(nativePtr: Long) : NativeObject(nativePtr) {

    external fun waitForRendering(): Future<Boolean>
    external fun waitForLoading(): Future<Boolean>
    val fps: Fps
        get() = _fps()
    private external fun _fps(): Fps
    val fpsChannel: StatefulChannel<Fps>
        get() = _fpsChannel()
    private external fun _fpsChannel(): StatefulChannel<Fps>
    /**
     * Null when no limit is set on the native side.
     */
    val maxFps: Fps?
        get() = _maxFps()
    private external fun _maxFps(): Fps?
    val powerSavingMaxFps: Fps?
        get() = _powerSavingMaxFps()
    private external fun _powerSavingMaxFps(): Fps?
    external fun setMaxFps(maxFps: Fps?, powerSavingMaxFps: Fps?)
    external fun takeSnapshot(copyrightAlign: Alignment): Future<ImageData>

    companion object {
        @JvmStatic
        external fun create(map: Map): MapRenderer
    }
}
