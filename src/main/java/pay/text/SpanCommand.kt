/*
 * Turns a deferred styling request into an Android span attached to a SpannableStringBuilder. Each
 * SpanCommand records where its styling starts and holds a SpanType. applyTo asks that type to
 * create the span object and attaches it from the recorded start to the builder's current end.
 * Most SpanType constants ignore the command, while the rest read parameters from a specific
 * subclass, so the command's class must match its type.
 */
package pay.text

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.AlignmentSpan
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.LeadingMarginSpan
import android.text.style.RelativeSizeSpan
import android.text.style.ScaleXSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.SubscriptSpan
import android.text.style.SuperscriptSpan
import android.text.style.TextAppearanceSpan
import android.text.style.TypefaceSpan
import android.text.style.UnderlineSpan
import ru.telvolin.paysdkuikit.span.CustomTypefaceSpan

open class SpanCommand(private var mSpanType: SpanType) {

    /**
     * Offset in the builder where the span begins; it stays 0 until setStart is called, so an
     * unpositioned command covers the whole text.
     */
    private var start = 0

    /**
     * The end is the builder's length at the moment of the call, so the span always reaches the
     * text's end: start 6 on a 9-character builder covers 6 to 9. Exclusive-exclusive means text
     * inserted later at either boundary is not styled.
     */
    fun applyTo(sb: SpannableStringBuilder) {
        val span = mSpanType.createSpan(this)
        sb.setSpan(span, start, sb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    fun setStart(pos: Int) {
        start = pos
    }

    enum class SpanType {
        Normal {
            override fun createSpan(spanCommand: SpanCommand): Any {
                return StyleSpan(Typeface.NORMAL)
            }
        },
        Bold {
            override fun createSpan(spanCommand: SpanCommand): Any {
                return StyleSpan(Typeface.BOLD)
            }
        },
        Italic {
            override fun createSpan(spanCommand: SpanCommand): Any {
                return StyleSpan(Typeface.ITALIC)
            }
        },
        /**
         * The cast throws ClassCastException unless the command is an AppearanceSpanCommand, and
         * the same holds for each constant below that casts.
         */
        Appearance {
            override fun createSpan(spanCommand: SpanCommand): Any {
                spanCommand as AppearanceSpanCommand
                return TextAppearanceSpan(
                    spanCommand.context,
                    spanCommand.appearance
                )
            }
        },
        BgColor {
            override fun createSpan(spanCommand: SpanCommand): Any {
                spanCommand as IntValueSpanCommand
                return BackgroundColorSpan(spanCommand.value)
            }
        },
        TextColor {
            override fun createSpan(spanCommand: SpanCommand): Any {
                spanCommand as IntValueSpanCommand
                return ForegroundColorSpan(spanCommand.value)
            }
        },
        Subscript {
            override fun createSpan(spanCommand: SpanCommand): Any {
                return SubscriptSpan()
            }
        },
        Superscript {
            override fun createSpan(spanCommand: SpanCommand): Any {
                return SuperscriptSpan()
            }
        },
        Underline {
            override fun createSpan(spanCommand: SpanCommand): Any {
                return UnderlineSpan()
            }
        },
        Strikethrough {
            override fun createSpan(spanCommand: SpanCommand): Any {
                return StrikethroughSpan()
            }
        },
        /**
         * A null typeface falls back to a family-name TypefaceSpan; otherwise both the family and
         * the typeface go to CustomTypefaceSpan.
         */
        Font {
            override fun createSpan(spanCommand: SpanCommand): Any {
                spanCommand as TypefaceSpanCommand
                return when (val typeface = spanCommand.typeface) {
                    null -> {
                        TypefaceSpan(spanCommand.family)
                    }
                    else -> {
                        CustomTypefaceSpan(spanCommand.family, typeface)
                    }
                }
            }
        },
        /**
         * Size multiplies the surrounding text size, so 1.5f renders the text at 150 percent.
         */
        RelativeTextSize {
            override fun createSpan(spanCommand: SpanCommand): Any {
                spanCommand as RelativeSizeSpanCommand
                return RelativeSizeSpan(spanCommand.size)
            }
        },
        /**
         * The true flag makes the value density-independent pixels rather than raw pixels.
         */
        AbsoluteTextSize {
            override fun createSpan(spanCommand: SpanCommand): Any {
                spanCommand as IntValueSpanCommand
                return AbsoluteSizeSpan(spanCommand.value, true)
            }
        },
        /**
         * Reuses the relative-size command's size as a horizontal scale factor, so 2f doubles
         * glyph width.
         */
        TextScaleX {
            override fun createSpan(spanCommand: SpanCommand): Any {
                spanCommand as RelativeSizeSpanCommand
                return ScaleXSpan(spanCommand.size)
            }
        },
        /**
         * First is the indent of a paragraph's first line and rest is the indent of the lines
         * after it, both in pixels.
         */
        LeadingMargin {
            override fun createSpan(spanCommand: SpanCommand): Any {
                spanCommand as LeadingMarginSpanCommand
                return LeadingMarginSpan.Standard(spanCommand.first, spanCommand.rest)
            }
        },
        Alignment {
            override fun createSpan(spanCommand: SpanCommand): Any {
                spanCommand as AlignmentSpanCommand
                return AlignmentSpan.Standard(spanCommand.alignment)
            }
        };

        abstract fun createSpan(spanCommand: SpanCommand): Any
    }
}
