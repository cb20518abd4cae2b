package app.map

import app.map.model.CameraPosition
import app.map.model.CameraPositionStore

/**
 * Keeps camera positions in memory by key for as long as the instance lives.
 */
class CameraPositionCache : CameraPositionStore {

    private val positions = mutableMapOf<String, CameraPosition>()

    override fun saveCameraPosition(key: String, cameraPosition: CameraPosition) {
        positions[key] = cameraPosition
    }

    override fun loadCameraPosition(key: String): CameraPosition? = positions[key]
}
