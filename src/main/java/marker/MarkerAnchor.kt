package marker

/** The point of a marker's icon that sits on its position, as fractions of the icon's width and height. */
data class MarkerAnchor(
    val xAnchor: Float,
    val yAnchor: Float,
) {
    fun x(): Float = xAnchor

    fun y(): Float = yAnchor
}
