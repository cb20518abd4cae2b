/*
 * Formats dates for display, turning ISO-8601 timestamps and Date values into localized strings.
 * Each call builds its own SimpleDateFormat instances, so calls share no formatter state. Null or
 * empty input and any parsing or formatting failure give an empty string instead of an exception.
 * A separate function maps a screen height to a pixel value through fixed thresholds.
 */
package app.datetime

import android.content.Context
import resources.ResourceIds
import app.util3.DateFormats
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import units.dpToPx

object DateFormatter {
    fun formatIsoDateTime(isoDateString: String, context: Context) : String{
        if(isoDateString.isEmpty()) return ""
        val prefixAt = context.getString(ResourceIds.date_prefix)
        return try {
            val isoFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.getDefault())
            // The input must include milliseconds and a zone offset or Z; any other shape throws
            // and is handled by the catch below.
            val date = isoFormat.parse(isoDateString) ?: return ""

            val format1 = SimpleDateFormat("dd MMM", Locale.getDefault())
            val format2 = SimpleDateFormat("yyyy", Locale.getDefault())
            val format3 = SimpleDateFormat("H:mm", Locale.getDefault())

            val formattedDate1 = format1.format(date)
            val formattedDate2 = format2.format(date)
            val formattedDate3 = format3.format(date)

            "$prefixAt $formattedDate1 $formattedDate2, $formattedDate3"
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    fun formatRelativeDate(createDate: Date?): String {
        return when {
            createDate == null -> ""
            // A date in the current calendar year is shown without its year; any other year, past
            // or future, keeps it.
            DateFormats.year(createDate) == DateFormats.year(Date()) -> DateFormats.formatDayMonthFull(createDate)
            else -> with(DateFormats) { createDate.formatDayMonthYearFull() }
        }
    }

    fun getPeekHeight(height: Int): Float {
        return when {
            height < 730 -> dpToPx(48)
            height < 820 -> dpToPx(88)
            height < 896 -> dpToPx(116)
            // A height of exactly 896 matches no branch and falls through to else, giving the same
            // 48dp as the smallest band; for example, 800 gives 88dp.
            height > 896 -> dpToPx(132)
            else -> dpToPx(48)
        }

    }

    fun formatDateTime(date: Date?, context: Context): String {
        try {
            val formatDate = SimpleDateFormat(
                "dd MMMM yyyy",
                Locale.getDefault()
            )
            val formatTime = SimpleDateFormat(
                "HH:mm",
                Locale.getDefault()
            )
            // A null date skips this block and reaches the empty return at the end.
            date?.let {
                return context.getString(
                    ResourceIds.date_time_format,
                    formatDate.format(date),
                    formatTime.format(date)
                )
            }
        } catch (e: Exception) {
        }
        return ""
    }
}
