/*
 * Polyline2 describes a map line by its id, ordered coordinate pairs, color, width, alpha and
 * drawing style, which defaults to straight.
 */
package app.map.model

data class Polyline2(
        val id : String,
        val points: List<Pair<Double, Double>>,
        val color: Int,
        val width: Float,
        val alpha: Float,
        val polylineType : PolylineType = PolylineType.StraightLine
    ) {
    /**
     * This overrides the generated text and labels it Polyline rather than Polyline2.
     */
    override fun toString(): String =
        "Polyline(id=$id, points=$points, color=$color, width=$width, alpha=$alpha, polylineType=$polylineType)"
}
