/*
 * Builds a three-style message around a caller's value: label text, then the value in the value
 * appearance, then more label text, then an end segment in a highlight color. buildText records
 * the value in lastText and colors the end with the stored colorResId, or with the default
 * highlight when none is stored. buildColoredText rebuilds the same message from lastText with a
 * new color and stores that color for later buildText calls. It therefore yields something only
 * after buildText has recorded a non-empty value.
 */
package pay.text2

import android.content.Context
import android.text.Spanned
import app.payment.resources.IntIdsSetEight
import app.payment.resources.IntIdsSetOne
import app.payment.resources.IntIdsSetSeven
import extensions.resolveColor
import pay.text.spanned

class BalanceFormatter {

    /**
     * Null until buildColoredText runs; while null, buildText falls back to the default highlight
     * color for the end segment.
     */
    private var colorResId: Int? = null
    private var lastText: String? = null

    fun buildText(context: Context, text: String): Spanned {
        val spannedText = context.spanned {
            // Recorded for buildColoredText, which cannot rebuild the message without it.
            lastText = text
            withAppearance(IntIdsSetEight.labelTextAppearance)
            withTextColor(context.resolveColor(IntIdsSetOne.labelTextColor))
            append(context.getString(IntIdsSetSeven.messageStart))
            append(" ")
            withAppearance(IntIdsSetEight.valueTextAppearance)
            withTextColor(context.resolveColor(IntIdsSetOne.labelTextColor))
            append(text)
            withAppearance(IntIdsSetEight.labelTextAppearance)
            withTextColor(context.resolveColor(IntIdsSetOne.labelTextColor))
            append(context.getString(IntIdsSetSeven.messageMiddle))
            append(" ")
            withTextColor(context.resolveColor(colorResId ?: IntIdsSetOne.defaultHighlightColor))
            append(context.getString(IntIdsSetSeven.messageEnd))
        }

        return spannedText
    }

    fun buildColoredText(context: Context, colorResId: Int): Spanned? {
        // An empty value counts as absent, so buildText(context, "") followed by this call gives
        // null.
        return if (!lastText.isNullOrEmpty()) {
            context.spanned {
                // Stored so that a later buildText keeps this color for the end segment.
                this@BalanceFormatter.colorResId = colorResId
                withAppearance(IntIdsSetEight.labelTextAppearance)
                withTextColor(context.resolveColor(IntIdsSetOne.labelTextColor))
                append(context.getString(IntIdsSetSeven.messageStart))
                append(" ")
                withAppearance(IntIdsSetEight.valueTextAppearance)
                withTextColor(context.resolveColor(IntIdsSetOne.labelTextColor))
                lastText?.let(::append)
                withAppearance(IntIdsSetEight.labelTextAppearance)
                withTextColor(context.resolveColor(IntIdsSetOne.labelTextColor))
                append(context.getString(IntIdsSetSeven.messageMiddle))
                append(" ")
                withTextColor(context.resolveColor(colorResId))
                append(context.getString(IntIdsSetSeven.messageEnd))
            }
        } else {
            null
        }
    }
}
