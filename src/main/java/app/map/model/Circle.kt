/*
 * Describes a circle to draw on the map: a center point, a radius in whole meters, fill and stroke
 * colors as Int, stroke width, alpha and the stroke line type, with equality and hashing by value
 * over all nine fields.
 */
package app.map.model

class Circle(
    /**
     * Идентификатор
     */
    val id: String,

    /**
     * Радиус круга в метрах
     */
    val radiusInMeters: Int,

    /**
     * Широта центра окружности
     */
    val centerLat: Double,

    /**
     * Долгота центра окружности
     */
    val centerLng: Double,

    /**
     * Цвет заливки
     */
    val fillColor: Int,

    /**
     * Цвет обводки
     */
    val strokeColor: Int,

    /**
     * Толщина обводки
     */
    val strokeWidth: Float,

    /**
     * Уровень прозрачности
     */
    val alpha: Float,

    /**
     * Тип линии обводки
     */
    val polylineType: PolylineType,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Circle) return false

        if (id != other.id) return false
        if (radiusInMeters != other.radiusInMeters) return false
        // Doubles and floats go through compareTo, so NaN equals NaN and 0.0 differs from -0.0,
        // while the ints, id and polylineType use plain equality.
        if (centerLat.compareTo(other.centerLat) != 0) return false
        if (centerLng.compareTo(other.centerLng) != 0) return false
        if (fillColor != other.fillColor) return false
        if (strokeColor != other.strokeColor) return false
        if (strokeWidth.compareTo(other.strokeWidth) != 0) return false
        if (alpha.compareTo(other.alpha) != 0) return false
        return polylineType == other.polylineType
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        // Int fields are added directly, without hashCode, and each step multiplies by 31, which
        // may overflow and wrap silently in Int arithmetic; for example, an id hash of 7 and a
        // radius of 100 give 31*7+100 = 317.
        result = 31 * result + radiusInMeters
        result = 31 * result + centerLat.hashCode()
        result = 31 * result + centerLng.hashCode()
        result = 31 * result + fillColor
        result = 31 * result + strokeColor
        result = 31 * result + strokeWidth.hashCode()
        result = 31 * result + alpha.hashCode()
        result = 31 * result + polylineType.hashCode()
        return result
    }

    override fun toString(): String {
        return "Circle(id=$id, radiusInMeters=$radiusInMeters, centerLat=$centerLat, centerLng=$centerLng, fillColor=$fillColor, strokeColor=$strokeColor, strokeWidth=$strokeWidth, alpha=$alpha, polylineType=$polylineType)"
    }
}
