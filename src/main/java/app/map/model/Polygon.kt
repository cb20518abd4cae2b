/*
 * Filled map shape given by an id, a list of coordinate pairs, fill and border colors, alpha and
 * border width, with equality and hashing by value.
 */
package app.map.model

class Polygon(
    /**
     * Идентификатор
     */
    val id: String,

    /**
     * Точки полигона
     */
    val points: List<Pair<Double, Double>>,

    /**
     * Цвет заливки
     */
    val color: Int,

    /**
     * Цвет обводки
     */
    val borderColor: Int,

    /**
     * Уровень прозрачности
     */
    val alpha: Float,

    /**
     * Ширина обводки
     */
    val borderWidth: Float,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Polygon) return false

        if (id != other.id) return false
        // Point lists are compared element by element in order, so the same vertices listed from a
        // different start or in the other direction make the polygons unequal.
        if (points != other.points) return false
        if (color != other.color) return false
        if (borderColor != other.borderColor) return false
        if (alpha.compareTo(other.alpha) != 0) return false
        return borderWidth.compareTo(other.borderWidth) == 0
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        // The list hash also depends on order, which matches equals; for example, an empty points
        // list hashes to 1.
        result = 31 * result + points.hashCode()
        result = 31 * result + color
        result = 31 * result + borderColor
        result = 31 * result + alpha.hashCode()
        result = 31 * result + borderWidth.hashCode()
        return result
    }

    override fun toString(): String {
        return "Polygon(id=$id, points=$points, color=$color, borderColor=$borderColor, alpha=$alpha, borderWidth=$borderWidth)"
    }
}
