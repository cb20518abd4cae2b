/*
 * Builds styled text: the caller's string, a newline, then a ten-character id of digits and
 * uppercase letters, drawn in a colour resource at 75% size.
 */
package app.util3

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import kotlin.random.Random

object SpanTextBuilder {

    fun buildColoredTextWithId(string: String, context: Context, @ColorRes foregroundColor: Int) : SpannableString {
        val spannable = SpannableString(string + "\n" + getRandomId())
        // Both spans start at string.length, so they cover the newline and id but not the caller's
        // text: "Ab" gives spans over indices 2 to 13.
        spannable.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, foregroundColor)),
            string.length,
            spannable.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(
            RelativeSizeSpan(0.75f),
            string.length,
            spannable.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannable
    }

    /**
     * The lazy id is made once per process on first use and reused by every call. The JVM name
     * keeps its getter from clashing with getRandomId().
     */
    @get:JvmName("randomIdLazy")
    private val randomId by lazy {
        generateRandomId()
    }

    private fun generateRandomId(): String {
        val alphaNumeric = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"
        return (1..10)
            .map { alphaNumeric[Random.nextInt(alphaNumeric.length)] }
            .joinToString("")
    }

    fun getRandomId() = randomId
}
