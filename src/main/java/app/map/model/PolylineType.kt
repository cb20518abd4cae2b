/*
 * PolylineType is a closed set of line styles: solid, or dotted with a given dash length and gap
 * length.
 */
package app.map.model

sealed class PolylineType {

    data object StraightLine : PolylineType()

    data class DottedLine(val lineLength:Float,val spaceLength:Float) : PolylineType()
}
