/*
 * Turns a duration, given either as seconds or as an "hours:minutes" string, into text such as "1
 * h 2 min" with caller-supplied unit titles and separator. Both functions leave out the hours part
 * when it is zero and fall back to zero minutes on null or unrecognised input.
 */
package app.util3

object DurationFormatter {

    fun formatElapsedMinutes(
        elapsedTime: Long?,
        hoursTitle: String,
        minutesTitle: String,
        separator: String = " "
    ) : String {
        if (elapsedTime == null) {
            return "0${separator}${minutesTitle}"
        }
        // Adding 59 before dividing rounds seconds up to whole minutes: 3661 gives 62, so 1 hour
        // and 2 minutes, and 1 second already counts as 1 minute.
        val ro = (elapsedTime + 59) / 60
        val hrs = ro / 60
        val mins = ro % 60
        return if (hrs > 0) {
            "${hrs}${separator}${hoursTitle}${separator}${mins}${separator}${minutesTitle}"
        } else {
            "${mins}${separator}${minutesTitle}"
        }
    }

    fun formatTimeString(
        elapsedTime: String,
        hoursTitle: String,
        minutesTitle: String,
        separator: String = " "
    ) : String {
        // "01:05" gives 1 hour 5 minutes and "0:45" gives only minutes. Non-numeric parts become
        // 0, and three or more parts give zero minutes.
        val split = elapsedTime.split(":")
        return when (split.size) {
            1 -> {
                val mins = split[0].toIntOrNull() ?: 0
                "${mins}${separator}${minutesTitle}"
            }
            2 -> {
                val hrs = split[0].toIntOrNull() ?: 0
                val mins = split[1].toIntOrNull() ?: 0
                if (hrs > 0) {
                    "${hrs}${separator}${hoursTitle}${separator}${mins}${separator}${minutesTitle}"
                } else {
                    "${mins}${separator}${minutesTitle}"
                }
            }
            else -> {
                "0${separator}${minutesTitle}"
            }
        }
    }
}
