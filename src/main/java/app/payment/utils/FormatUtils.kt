/*
 * Formatting helpers for dates and long digit strings.
 */
package app.payment.utils

import android.content.Context
import android.text.format.DateUtils
import app.payment.resources.R
import app.util.russianLocale
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Parses a yyyy-MM-dd string; today's date becomes the localized today text, other dates become
 * day plus Russian month name.
 */
fun String.formatDate(context: Context) = buildString {
    val date = SimpleDateFormat("yyyy-MM-dd", russianLocale()).parse(this@formatDate)
    append(
        date?.run {
            if (DateUtils.isToday(time)) {
                context.getString(R.string.today)
            } else {
                SimpleDateFormat("dd MMMM", russianLocale()).format(this)
            }
        }.orEmpty()
    )
}

/**
 * Adds a space after each full group of three except one ending the string: "1234567" becomes "123
 * 456 7".
 */
internal fun groupByThree(bill: String) = bill.replace(Regex("...(?!$)"), "$0 ")

/**
 * Uses the default locale of SimpleDateFormat.
 */
internal fun Calendar.formatDotted(): String = SimpleDateFormat("dd.MM.yyyy").format(time)
