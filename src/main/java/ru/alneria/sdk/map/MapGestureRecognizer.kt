/*
 * Kotlin wrapper over a native gesture recognizer created for a map: the secondary constructor
 * passes the map to the native _constructor and hands the returned pointer to NativeObject.
 * Callers feed touch points with addTouchPoint and then evaluate them with processTouchEvent.
 * Recognized drags, long touches and taps come out as channels, and each property calls its native
 * accessor on every read.
 */
package ru.alneria.sdk.map

import kotlin.jvm.JvmStatic
import ru.alneria.sdk.Channel
import ru.alneria.sdk.NativeObject

/** @suppress internal */
internal class MapGestureRecognizer internal constructor(nativePtr: Long) : NativeObject(nativePtr) {

    external fun addTouchPoint(id: Int, state: Int, x: Float, y: Float)

    external fun cancel()

    external fun onDevicePpiChanged(devicePpi: DevicePpi)

    external fun processTouchEvent(timestamp: Long): Boolean

    val dragBegin: Channel<DragBeginData>
        get() = _dragBegin()

    val dragMove: Channel<ScreenPoint>
        get() = _dragMove()

    val dragEnd: Channel<Unit>
        get() = _dragEnd()

    val longTouch: Channel<ScreenPoint>
        get() = _longTouch()

    val tap: Channel<ScreenPoint>
        get() = _tap()

    val gestureManager: GestureManager?
        get() = _gestureManager()

    private external fun _dragBegin(): Channel<DragBeginData>

    private external fun _dragEnd(): Channel<Unit>

    private external fun _dragMove(): Channel<ScreenPoint>

    private external fun _gestureManager(): GestureManager?

    private external fun _longTouch(): Channel<ScreenPoint>

    private external fun _tap(): Channel<ScreenPoint>

    internal companion object {
        @JvmStatic
        private external fun _constructor(map: Map): Long
    }

    internal constructor(map: Map) : this(_constructor(map))
}
