/*
 * Side values. fromValue maps an ordinal back to its entry, so 3 gives TOP, and any other integer
 * gives NO.
 */
package tooltip

enum class Side {
    NO, LEFT, RIGHT, TOP, BOTTOM;

    companion object {
        fun fromValue(value: Int): Side = when (value) {
            LEFT.ordinal -> LEFT
            RIGHT.ordinal -> RIGHT
            TOP.ordinal -> TOP
            BOTTOM.ordinal -> BOTTOM
            NO.ordinal -> NO
            else -> NO
        }
    }
}
