package marker

/** The point of a marker's icon that sits on its position, as fractions of the icon's width and height. */
data class MarkerAnchor(
    val xAnchor: Float,
    val yAnchor: Float,
) {
    fun x(): Float = xAnchor

    fun y(): Float = yAnchor

    /** The anchor under the names the Google map's city layer reads it by (x, y). */
    val latitude: Float get() = xAnchor

    val longitude: Float get() = yAnchor
}
