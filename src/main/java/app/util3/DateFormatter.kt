package app.util3

import app.util3.DateFormats.formatMonthName
import app.util3.DateFormats.formatMonthYear
import java.util.Date

/**
 * Month labels of the order history list, through the forms of [DateFormats].
 */
object DateFormatter {
    fun formatMonthWithYear(date: Date): String = date.formatMonthYear()

    fun formatMonth(date: Date): String = date.formatMonthName()
}
