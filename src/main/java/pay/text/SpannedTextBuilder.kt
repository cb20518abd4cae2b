/*
 * Accumulates text and styling requests and turns them into one Spanned. Each with* call records
 * the builder's current length as a span start and pushes a command. Text appended afterwards
 * falls under that style. build then attaches every pending span from its start to the final end
 * of the text.
 */
package pay.text

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import java.util.Stack
import theming.ColorResolver
import pay.text.SpanCommand.SpanType

class SpannedTextBuilder(val context: Context) {

    private val builder = SpannableStringBuilder()
    /**
     * Stack iteration runs from the first pushed command to the last, so spans are attached in the
     * order they were requested.
     */
    private val commands = Stack<SpanCommand>()

    private fun addCommand(spanCommand: SpanCommand): SpannedTextBuilder {
        spanCommand.setStart(builder.length)
        commands.push(spanCommand)
        return this
    }

    fun appendResource(@StringRes resource: Int): SpannedTextBuilder {
        builder.append(context.getString(resource))
        return this
    }

    fun append(string: CharSequence): SpannedTextBuilder {
        builder.append(string)
        return this
    }

    /**
     * Commands are cleared so a second build does not attach duplicates. The returned object is
     * the internal builder itself, so later appends change text that was already returned.
     */
    fun build(): Spanned {
        for (spanCommand in commands) {
            spanCommand.applyTo(builder)
        }
        commands.clear()
        return builder
    }

    fun withAppearance(@StyleRes appearance: Int): SpannedTextBuilder {
        return addCommand(AppearanceSpanCommand(SpanType.Appearance, context, appearance))
    }

    fun withStrikethrough(): SpannedTextBuilder {
        return addCommand(SpanCommand(SpanType.Strikethrough))
    }

    fun withSuperscript(): SpannedTextBuilder {
        return addCommand(SpanCommand(SpanType.Superscript))
    }

    fun withTextColor(@ColorInt color: Int): SpannedTextBuilder {
        return addCommand(IntValueSpanCommand(SpanType.TextColor, color))
    }

    /**
     * The resource is resolved to a color int when the command is created, not at build time.
     */
    fun withTextColorRes(@ColorRes resColor: Int): SpannedTextBuilder {
        return addCommand(
            IntValueSpanCommand(
                SpanType.TextColor,
                ColorResolver.resolve(context, resColor)
            )
        )
    }
}

/** Builds a styled text in [block] (the pay SDK's formatters' form of SpannedTextBuilder). */
fun Context.spanned(block: SpannedTextBuilder.() -> Unit): Spanned = SpannedTextBuilder(this).apply(block).build()
