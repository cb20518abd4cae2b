package app.util3

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

fun String.parseDate(): Date? {
    return parseIsoDate(this)
}

fun String.formatIsoToLocal(): String? {
    return try {
        // The trailing Z is a literal, so the UTC zone must be set explicitly for the instant to
        // be read correctly.
        val sdfInput = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
        sdfInput.timeZone = TimeZone.getTimeZone("UTC")
        val date = sdfInput.parse(this) ?: return null
        val sdfOutput = SimpleDateFormat("d MMM yyyy, HH:mm", Locale.getDefault())
        // The output is shown in the device's default zone.
        sdfOutput.timeZone = TimeZone.getDefault()
        sdfOutput.format(date)
    } catch (e: Exception) {
        null
    }
}

/**
 * Returns an empty string instead of null when the input cannot be parsed.
 */
fun String.formatDayMonthSafe(): String {
    return try {
        val date = parseIsoDate(this) ?: return ""
        val sdf = SimpleDateFormat("d MMMM", Locale.getDefault())
        sdf.format(date)
    } catch (e: Exception) {
        ""
    }
}

fun String.formatDayMonthYearSafe(): String {
    return try {
        val date = parseIsoDate(this) ?: return ""
        val sdf = SimpleDateFormat("d MMMM yyyy", Locale.getDefault())
        sdf.format(date)
    } catch (e: Exception) {
        ""
    }
}

/**
 * Tries the format with milliseconds first, then the fallback formats. The literal Z is
 * treated as UTC, so the zone is set explicitly for the instant to be read correctly.
 */
private fun parseIsoDate(stringDate: String): Date? {
    val inputFormat1 = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
    val sdf = SimpleDateFormat(inputFormat1, Locale.getDefault())
    sdf.timeZone = TimeZone.getTimeZone("UTC")
    return try {
        sdf.parse(stringDate)
    } catch (e: ParseException) {
        parseIsoDateFallback(stringDate)
    }
}

private fun parseIsoDateFallback(stringDate: String): Date? {
    val inputFormat2 = "yyyy-MM-dd'T'HH:mm:ss'Z'"
    val sdf = SimpleDateFormat(inputFormat2, Locale.getDefault())
    sdf.timeZone = TimeZone.getTimeZone("UTC")
    return try {
        sdf.parse(stringDate)
    } catch (e: ParseException) {
        // Last attempt, with no suffix. A string matching none of the formats gives null.
        val inputFormat3 = "yyyy-MM-dd'T'HH:mm:ss"
        val sdf3 = SimpleDateFormat(inputFormat3, Locale.getDefault())
        try { sdf3.parse(stringDate) } catch (e: ParseException) { null }
    }
}
