package app.map.icons

import com.google.android.gms.maps.CameraUpdate
import com.google.maps.android.compose.CameraPositionState

/** Moves the Google map's camera: at once, or animated (suspending until the animation ends). */
object CameraMover {
    fun moveCamera(cameraState: CameraPositionState, update: CameraUpdate) {
        cameraState.move(update)
    }

    suspend fun animateCamera(cameraState: CameraPositionState, update: CameraUpdate) {
        cameraState.animate(update)
    }

    /** The animated move under the name the map's marker layers call. */
    suspend fun animate(cameraState: CameraPositionState, update: CameraUpdate) = animateCamera(cameraState, update)
}
