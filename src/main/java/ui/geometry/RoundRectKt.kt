/*
 * Factory overloads and derived properties for RoundRect. Each builder ends in the primary
 * constructor. The Rect overload copies the edges, and the cornerRadius overload splits the radius
 * into radiusX and radiusY. The radiusX/radiusY overload shares one CornerRadius across all four
 * corners.
 */
package ui.geometry

fun RoundRect(
    rect: Rect,
    topLeft: CornerRadius,
    topRight: CornerRadius,
    bottomRight: CornerRadius,
    bottomLeft: CornerRadius
): RoundRect = RoundRect(
    left = rect.left,
    top = rect.top,
    right = rect.right,
    bottom = rect.bottom,
    topLeftCornerRadius = topLeft,
    topRightCornerRadius = topRight,
    bottomRightCornerRadius = bottomRight,
    bottomLeftCornerRadius = bottomLeft
)

fun RoundRect(
    left: Float,
    top: Float,
    right: Float,
    bottom: Float,
    radiusX: Float,
    radiusY: Float
): RoundRect {
    val radius = CornerRadius(radiusX, radiusY)
    return RoundRect(
        left = left,
        top = top,
        right = right,
        bottom = bottom,
        topLeftCornerRadius = radius,
        topRightCornerRadius = radius,
        bottomRightCornerRadius = radius,
        bottomLeftCornerRadius = radius
    )
}

fun RoundRect(
    left: Float,
    top: Float,
    right: Float,
    bottom: Float,
    cornerRadius: CornerRadius
): RoundRect = RoundRect(
    left = left,
    top = top,
    right = right,
    bottom = bottom,
    radiusX = cornerRadius.x,
    radiusY = cornerRadius.y
)

/**
 * Drops the corner radii and keeps only the four edges.
 */
val RoundRect.boundingRect: Rect
    get() = Rect(
        left,
        top,
        right,
        bottom
    )

/**
 * True only when every corner is circular with the same radius, because all eight radius
 * components must equal the top-left x. Uniform elliptical corners, say CornerRadius(4, 2)
 * everywhere, give false.
 */
val RoundRect.isSimple: Boolean
    get() {
        val value = topLeftCornerRadius.x
        val valueY = topLeftCornerRadius.y
        
        return value == valueY &&
               value == topRightCornerRadius.x &&
               value == topRightCornerRadius.y &&
               value == bottomRightCornerRadius.x &&
               value == bottomRightCornerRadius.y &&
               value == bottomLeftCornerRadius.x &&
               value == bottomLeftCornerRadius.y
    }
