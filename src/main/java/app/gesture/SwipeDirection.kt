package app.gesture

/**
 * Four swipe directions. fromAngle gives each one a 90° sector centred on its axis.
 */
enum class SwipeDirection {
    UP,
    DOWN,
    LEFT,
    RIGHT;

    companion object {
        private fun Double.inRange(init: Float, end: Float) = this >= init && this < end

        @JvmStatic
        fun fromAngle(
            angle: Double
        ) =
            when {
                // Lower bounds belong to the sector they open: 45 gives UP and 135 gives LEFT.
                // Angles outside [0, 360) also fall to LEFT.
                angle.inRange(45f, 135f) -> UP
                angle.inRange(0f, 45f) || angle.inRange(315f, 360f) -> RIGHT
                angle.inRange(225f, 315f) -> DOWN
                else -> LEFT
            }
    }
}
