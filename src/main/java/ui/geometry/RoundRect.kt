/*
 * An axis-aligned rectangle given by its four edges, with an independent x/y CornerRadius for each
 * corner, and compared by value. equals and hashCode cover the same eight fields. toString
 * collapses the radii when all four corners match. The Zero instance and the builders in
 * RoundRectKt all end in the same primary constructor.
 */
package ui.geometry

class RoundRect(
    val left: Float,
    val top: Float,
    val right: Float,
    val bottom: Float,
    val topLeftCornerRadius: CornerRadius,
    val topRightCornerRadius: CornerRadius,
    val bottomRightCornerRadius: CornerRadius,
    val bottomLeftCornerRadius: CornerRadius
) {
    /**
     * Not clamped: with left 10 and right 4 the width is -6, and height behaves the same way with
     * top and bottom.
     */
    val width: Float
        get() = right - left

    val height: Float
        get() = bottom - top

    /**
     * Edges are compared with compareTo, while the corner radii rely on CornerRadius equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RoundRect) return false

        return left.compareTo(other.left) == 0 &&
                top.compareTo(other.top) == 0 &&
                right.compareTo(other.right) == 0 &&
                bottom.compareTo(other.bottom) == 0 &&
                topLeftCornerRadius == other.topLeftCornerRadius &&
                topRightCornerRadius == other.topRightCornerRadius &&
                bottomRightCornerRadius == other.bottomRightCornerRadius &&
                bottomLeftCornerRadius == other.bottomLeftCornerRadius
    }

    /**
     * Mixes the same eight fields that equals checks, in declaration order, multiplying the
     * running result by 31 at each step.
     */
    override fun hashCode(): Int {
        var result = left.hashCode()
        result = 31 * result + top.hashCode()
        result = 31 * result + right.hashCode()
        result = 31 * result + bottom.hashCode()
        result = 31 * result + topLeftCornerRadius.hashCode()
        result = 31 * result + topRightCornerRadius.hashCode()
        result = 31 * result + bottomRightCornerRadius.hashCode()
        result = 31 * result + bottomLeftCornerRadius.hashCode()
        return result
    }

    override fun toString(): String {
        val rect = "${left.toStringAsFixed(1)}, ${top.toStringAsFixed(1)}, " +
                "${right.toStringAsFixed(1)}, ${bottom.toStringAsFixed(1)}"
        val uniformTopLeft = topLeftCornerRadius
        val uniformTopRight = topRightCornerRadius
        val uniformBottomRight = bottomRightCornerRadius
        val uniformBottomLeft = bottomLeftCornerRadius

        // When all four corners share one radius, it is printed once: as a single radius if x
        // equals y, otherwise as separate x and y. Differing corners are each printed through
        // their own toString.
        return if (uniformTopLeft == uniformTopRight &&
            uniformTopRight == uniformBottomRight &&
            uniformBottomRight == uniformBottomLeft) {
            if (uniformTopLeft.x == uniformTopLeft.y) {
                "RoundRect(rect=$rect, radius=${uniformTopLeft.x.toStringAsFixed(1)})"
            } else {
                "RoundRect(rect=$rect, x=${uniformTopLeft.x.toStringAsFixed(1)}, " +
                        "y=${uniformTopLeft.y.toStringAsFixed(1)})"
            }
        } else {
            "RoundRect(rect=$rect, topLeft=$topLeftCornerRadius, " +
                    "topRight=$topRightCornerRadius, " +
                    "bottomRight=$bottomRightCornerRadius, " +
                    "bottomLeft=$bottomLeftCornerRadius)"
        }
    }

    companion object {
        /**
         * Built through the top-level RoundRect overload that takes one CornerRadius, so all four
         * corners are CornerRadius.Zero.
         */
        val Zero: RoundRect = RoundRect(
            left = 0.0f,
            top = 0.0f,
            right = 0.0f,
            bottom = 0.0f,
            cornerRadius = CornerRadius.Zero
        )
    }
}
