/*
 * Insets in dp for the four map edges, each defaulting to zero, with equality and hashing by
 * value.
 */
package app.map.model

class Padding(
    val topDp: Float = 0f,
    val bottomDp: Float = 0f,
    val startDp: Float = 0f,
    val endDp: Float = 0f,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Padding) return false

        // With compareTo, NaN matches NaN while 0f and -0f differ, and hashCode follows the same
        // float bits, so the two stay consistent.
        if (topDp.compareTo(other.topDp) != 0) return false
        if (bottomDp.compareTo(other.bottomDp) != 0) return false
        if (startDp.compareTo(other.startDp) != 0) return false
        return endDp.compareTo(other.endDp) == 0
    }

    override fun hashCode(): Int {
        var result = topDp.hashCode()
        result = 31 * result + bottomDp.hashCode()
        result = 31 * result + startDp.hashCode()
        result = 31 * result + endDp.hashCode()
        return result
    }

    override fun toString(): String {
        return "Padding(topDp=$topDp, bottomDp=$bottomDp, startDp=$startDp, endDp=$endDp)"
    }
}
