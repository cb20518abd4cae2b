/*
 * Exposes a native object through the CameraMoveController interface, with both animation queries
 * implemented in native code.
 */
package ru.alneria.sdk.map

import ru.alneria.sdk.Duration
import ru.alneria.sdk.NativeObject

internal class CameraMoveControllerImpl(nativePtr: Long) : NativeObject(nativePtr), CameraMoveController {
    override external fun animationTime(): Duration

    override external fun position(time: Duration): CameraPosition

    companion object
}
