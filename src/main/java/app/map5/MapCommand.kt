/*
 * Sealed set of map commands: shift zoom by a delta, or move the camera.
 */
package app.map5

sealed class MapCommand {
    data class ChangeZoom(val delta: Float) : MapCommand()

    data class ChangeCameraPosition(
        val lat: Double,
        val lng: Double,
        val zoom: Float,
        val locateOnStart: Boolean
    ) : MapCommand()
}
