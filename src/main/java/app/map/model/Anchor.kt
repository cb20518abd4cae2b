/*
 * Immutable anchor point for a marker, made of two floats that both default to 0.5, with value
 * equality and hashing.
 */
package app.map.model

class Anchor(
    val x: Float = 0.5f,
    val y: Float = 0.5f,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Anchor) return false
        // Using compareTo makes NaN equal NaN, but makes 0.0f and -0.0f unequal.
        if (x.compareTo(other.x) != 0) return false
        return y.compareTo(other.y) == 0
    }

    override fun hashCode(): Int {
        var result = x.hashCode()
        result = 31 * result + y.hashCode()
        return result
    }

    override fun toString(): String {
        return "Anchor(x=$x, y=$y)"
    }

}
