/*
 * A sealed camera command whose only case moves the map to coordinates and zoom.
 */
package city.map

sealed class CameraCommand {
    data class ChangeCameraPosition(
        val lat: Double,
        val lng: Double,
        val zoom: Float,
        val locateOnStart: Boolean
    ) : CameraCommand()
}
