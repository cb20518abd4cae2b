/*
 * Turns java.util.Date values into display strings and calendar fields in the default locale and
 * time zone. Each method builds its own Calendar and SimpleDateFormat per call, so no formatter is
 * shared across calls. The plain-argument functions near the end delegate to the extensions for
 * callers that write DateFormats.name(date).
 */
package app.util3

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

object DateFormats {

    /**
     * Calendar reads the day in the default time zone, so the same instant can fall on a different
     * day in another zone.
     */
    fun Date.getDayOfMonth(): Int {
        val calendar = Calendar.getInstance()
        calendar.time = this
        return calendar[Calendar.DAY_OF_MONTH]
    }

    fun Date.getDayOfYear(): Int {
        val calendar = Calendar.getInstance()
        calendar.time = this
        return calendar[Calendar.DAY_OF_YEAR]
    }

    fun Date.formatDayMonth(): String {
        val calendar = Calendar.getInstance()
        calendar.time = this
        // The d pattern gives the day without a leading zero and MMMM gives the full month name,
        // as in 5 March; the dd patterns further down give 05 instead.
        val sdf = SimpleDateFormat("d MMMM", Locale.getDefault())
        return sdf.format(calendar.time)
    }

    fun Date.daysUntil(): Int {
        val today = Date()
        val differenceMillis = this.time - today.time
        // TimeUnit.convert truncates toward zero, so a date 36 hours ahead gives 1, one 12 hours
        // ahead gives 0, and one 36 hours past gives -1.
        val differenceDays =
            TimeUnit.DAYS.convert(differenceMillis, TimeUnit.MILLISECONDS)
        return differenceDays.toInt()
    }

    fun Date.formatDayMonthYear(): String {
        val calendar = Calendar.getInstance()
        calendar.time = this
        val sdf = SimpleDateFormat("d MMMM yyyy", Locale.getDefault())
        return sdf.format(calendar.time)
    }

    fun Date.formatDayShortMonth(): String {
        val calendar = Calendar.getInstance()
        calendar.time = this
        val sdf = SimpleDateFormat("d MMM", Locale.getDefault())
        return sdf.format(calendar.time)
    }

    fun Date.formatDotDate(): String {
        val calendar = Calendar.getInstance()
        calendar.time = this
        // Day and month are always two digits, so day 5 of month 3 prints as 05.03, followed by
        // the four-digit year.
        val sdf = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
        return sdf.format(calendar.time)
    }

    fun Date.formatDayMonthTime(): String {
        val calendar = Calendar.getInstance()
        calendar.time = this
        val sdf = SimpleDateFormat("dd MMM HH:mm", Locale.getDefault())
        return sdf.format(calendar.time)
    }

    fun Date.formatFullTimestamp(): String {
        val calendar = Calendar.getInstance()
        calendar.time = this
        // The abbreviated month name sits between dots, followed by 24-hour time with three-digit
        // milliseconds, so 7 ms prints as 007.
        val sdf = SimpleDateFormat("dd.MMM.yyyy HH:mm:ss.SSS", Locale.getDefault())
        return sdf.format(calendar.time)
    }

    fun Date.formatDayMonthYearFull(): String {
        val calendar = Calendar.getInstance()
        calendar.time = this
        val sdf = SimpleDateFormat("dd MMMM yyyy", Locale.getDefault())
        return sdf.format(calendar.time)
    }

    fun Date.formatDayMonthFull(): String {
        val calendar = Calendar.getInstance()
        calendar.time = this
        val sdf = SimpleDateFormat("dd MMMM", Locale.getDefault())
        return sdf.format(calendar.time)
    }

    fun Date.formatMonthName(): String {
        val calendar = Calendar.getInstance()
        calendar.time = this
        // LLLL is the stand-alone month name, which some locales spell differently from the MMMM
        // form used inside a date. The first letter is then upper-cased, so march would become
        // March.
        val sdf = SimpleDateFormat("LLLL", Locale.getDefault())
        var monthName = sdf.format(calendar.time)
        if (monthName.isNotEmpty()) {
            monthName = monthName[0].uppercase() + monthName.substring(1)
        }
        return monthName
    }

    fun Date.formatMonthYear(): String {
        val calendar = Calendar.getInstance()
        calendar.time = this
        val sdf = SimpleDateFormat("LLLL yyyy", Locale.getDefault())
        var formatted = sdf.format(calendar.time)
        if (formatted.isNotEmpty()) {
            formatted = formatted[0].uppercase() + formatted.substring(1)
        }
        return formatted
    }

    fun Date.formatTime(): String {
        val calendar = Calendar.getInstance()
        calendar.time = this
        val sdf = SimpleDateFormat("HH:mm", Locale.getDefault())
        return sdf.format(calendar.time)
    }

    fun Date.getYear(): Int {
        val calendar = Calendar.getInstance()
        calendar.time = this
        return calendar[Calendar.YEAR]
    }

    fun Date.isToday(): Boolean {
        val calendarToday = Calendar.getInstance()
        val calendarDate = Calendar.getInstance()
        calendarDate.time = this
        // Matches on the day-of-year field of the current moment and of this date, both read in
        // the default time zone.
        return calendarToday[Calendar.DAY_OF_YEAR] == calendarDate[Calendar.DAY_OF_YEAR]
    }

    fun Date.isYesterday(): Boolean {
        val calendarToday = Calendar.getInstance()
        val calendarDate = Calendar.getInstance()
        calendarDate.time = this
        // add rolls over the year boundary, so on the first day of a year this gives the last day
        // of the previous year, which is 365 or 366.
        calendarToday.add(Calendar.DAY_OF_YEAR, -1)
        return calendarToday[Calendar.DAY_OF_YEAR] == calendarDate[Calendar.DAY_OF_YEAR]
    }

    /** The date's year (Date's own getYear member, which wins over the extension, counts from 1900). */
    fun year(date: Date): Int = Calendar.getInstance().apply { time = date }[Calendar.YEAR]

    /** The date's month, 0 for January as Calendar counts. */
    fun month(date: Date): Int = Calendar.getInstance().apply { time = date }[Calendar.MONTH]

    /** The forms some screens call as DateFormats.name(date). */
    @JvmName("daysUntilOf")
    fun daysUntil(date: Date): Int = date.daysUntil()

    /**
     * The JvmName is needed because the extension formatDayMonthFull compiles to a method with the
     * same name and one Date parameter, which would clash with this wrapper. The same holds for
     * the wrappers around it.
     */
    @JvmName("formatDayMonthFullOf")
    fun formatDayMonthFull(date: Date): String = date.formatDayMonthFull()

    @JvmName("formatDayMonthOf")
    fun formatDayMonth(date: Date): String = date.formatDayMonth()

    @JvmName("getDayOfYearOf")
    fun getDayOfYear(date: Date): Int = date.getDayOfYear()

    @JvmName("formatDayMonthYearFullOf")
    fun formatDayMonthYearFull(date: Date): String = date.formatDayMonthYearFull()

    fun Date.getMonth(): Int {
        val calendar = Calendar.getInstance()
        calendar.time = this
        return calendar[Calendar.MONTH]
    }
}
