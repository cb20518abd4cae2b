/*
 * Parses clock-style strings into minutes, and reports the device zone's standard offset as whole
 * hours and as a GMT label.
 */
package app.util3

import java.util.GregorianCalendar
import java.util.concurrent.TimeUnit

object TimeUtils {

    fun parseTimeToMinutes(timeString: String): Int {
        val parts = timeString.split(":")
        val hours: Int
        val minutes: Int
        when (parts.size) {
            1 -> {
                // A single part is returned as is, so 5 gives 5 rather than 300. Any unreadable
                // part counts as 0, so 7:xx gives 420.
                hours = parts[0].toIntOrNull() ?: 0
                return hours
            }

            2 -> {
                hours = parts[0].toIntOrNull() ?: 0
                minutes = parts[1].toIntOrNull() ?: 0
                return hours * 60 + minutes
            }

            // A seconds part, if present, is ignored
            3 -> {
                hours = parts[0].toIntOrNull() ?: 0
                minutes = parts[1].toIntOrNull() ?: 0
                return hours * 60 + minutes
            }

            else -> return 0
        }
    }

    fun getTimeZoneOffsetHours(): Long {
        // rawOffset leaves out daylight saving and the hour conversion truncates, so an offset of
        // 5 hours 30 minutes reports 5, and -3 is labelled GMT-3.
        val offsetInMillis = GregorianCalendar().timeZone.rawOffset
        return TimeUnit.HOURS.convert(offsetInMillis.toLong(), TimeUnit.MILLISECONDS)
    }

    fun getGmtOffsetLabel(): String {
        val hours = getTimeZoneOffsetHours()
        return if (hours < 0) "GMT$hours" else "GMT+$hours"
    }

}
