/*
 * A TypefaceSpan that puts a given Typeface on the paint for both drawing and measuring. Any bold
 * or italic style the paint's current typeface has, but the new one lacks, is imitated.
 */
package ru.telvolin.paysdkuikit.span

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

/**
 * TypefaceSpan для кастомных шрифтов.
 */
class CustomTypefaceSpan(family: String, private val mNewType: Typeface) :
    TypefaceSpan(family) {

    companion object Companion {
        private fun applyTypefaceStyle(paint: Paint, tf: Typeface): Unit = with(paint) {
            // Стили, которых нет у нового шрифта, имитируются вручную
            val oldStyle = typeface?.style ?: 0
            // Bits in the old style but not the new, e.g. old BOLD|ITALIC (3) and new ITALIC (2):
            // 3 and ~2 = 1, so only bold is faked.
            val fake = oldStyle and tf.style.inv()
            if (fake and Typeface.BOLD != 0) {
                isFakeBoldText = true
            }

            if (fake and Typeface.ITALIC != 0) {
                // A negative skew slants the glyphs to the right, like italic.
                textSkewX = -0.25f
            }

            typeface = tf
        }
    }

    override fun updateDrawState(ds: TextPaint) =
        applyTypefaceStyle(ds, mNewType)

    /**
     * Uses the same logic as drawing, so measured widths match the drawn text.
     */
    override fun updateMeasureState(paint: TextPaint) =
        applyTypefaceStyle(paint, mNewType)
}
