/*
 * An EditText that adds optional input modes on top of normal typing: money entry with digit
 * grouping and a currency symbol drawn after the text, date entry with dots inserted after the
 * second and fourth digits and a hint showing the characters still to type, and an email hint
 * shown while focused and empty. Setting withCurrency or withDateV2 attaches or detaches a text
 * watcher (and, for dates, an input filter). Each watcher formats a copy of the text through this
 * view's private helpers, writes it back, then moves the cursor to match. onDraw draws at most one
 * overlay per frame, checking currency first, then date, then email. A paste can be replaced by a
 * phone number with its prefix stripped.
 */
package ru.telvolin.paysdkuikit.edit

import android.content.ClipboardManager
import android.content.Context
import android.graphics.Canvas
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.widget.EditText
import ui.phone.colorLetters
import ui.phone.stripPhonePrefix
import app.resources2.ColorIds
import app.resources2.DimenIds
import app.resources2.StringIds
import views.ViewUtils

class EditTextWithSuffix @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : EditText(context, attrs) {

    /**
     * When set, replaces the default date hint; it is read through dateHint on every draw and
     * whenever a deleted date character is restored.
     */
    var customDateHint: String? = null

    private var keyPreImeListener: ((Int, KeyEvent?) -> Unit)? = null

    /**
     * The old currency width is subtracted before the field changes, and the setPadding override
     * adds it back only if the new value is true, so toggling leaves the caller's padding intact.
     * For example, right padding 40 with a currency width of 24 gives 16 after switching to false.
     */
    var withCurrency: Boolean = false
        set(value) {
            val basePaddingRight = paddingRight - if (field) currencyPaddingWidth() else 0
            field = value
            setPadding(paddingLeft, paddingTop, basePaddingRight, paddingBottom)
            if (value) {
                addTextChangedListener(moneyWatcher)
            } else {
                removeTextChangedListener(moneyWatcher)
            }
        }

    /**
     * The filter is removed by comparing against the same stored dateInputFilter instance, so it
     * must stay a single object for the life of the view.
     */
    var withDateV2: Boolean = false
        set(value) {
            field = value
            invalidate()
            if (value) {
                addTextChangedListener(dateWatcher)
                filters += dateInputFilter
            } else {
                removeTextChangedListener(dateWatcher)
                filters = filters.filterNot { it == dateInputFilter }.toTypedArray()
            }
        }

    var withTime: Boolean = false
        set(value) {
            field = value
            invalidate()
        }

    var withPassword: Boolean = false
        set(value) {
            field = value
            invalidate()
        }

    var withEmail: Boolean = false
        set(value) {
            field = value
            invalidate()
        }

    var customSuffix: String? = null
        set(value) {
            field = value
            invalidate()
        }

    var customHint: CharSequence? = null
        set(value) {
            field = value
            invalidate()
        }

    fun setOnKeyPreImeListener(listener: (keyCode: Int, event: KeyEvent?) -> Unit) {
        keyPreImeListener = listener
    }

    /**
     * formatMoney only checks this for non-null; when it is set and maxLengthForMoney is limited,
     * every LengthFilter is swapped for a wider one after each format.
     */
    var currentLengthFilterForMoney: InputFilter.LengthFilter? = null

    private val defaultDateHint: String
    private val dateHint: String
        get() = customDateHint ?: defaultDateHint

    private val timeHint: String
    private val passwordHint: String
    private val emailHint: String

    /**
     * Int.MAX_VALUE means no limit; otherwise it is the length budget before grouping spaces are
     * added.
     */
    var maxLengthForMoney: Int = Int.MAX_VALUE
    /**
     * Int.MAX_VALUE turns limitIntegerPart off entirely.
     */
    var maxLengthForIntegerPart: Int = Int.MAX_VALUE
    private var rawValue: String = ""

    /**
     * hintColor and inputTextColor are also passed by DateTextWatcher to colorLetters, and they
     * are swapped on the paint while the overlays are drawn.
     */
    val hintColor = ViewUtils.getColor(this, ColorIds.hintColor)
    val inputTextColor = ViewUtils.getColor(this, ColorIds.textColor)
    val disabledColor = ViewUtils.getColor(this, ColorIds.textColor)

    /**
     * Drawn after the text, and its measured width is part of the right padding reserved in
     * currency mode.
     */
    var currency: String = "\u20bd"
    /**
     * Drawn in the hint color at the left padding when a currency field is empty, and its width
     * sets where the symbol goes.
     */
    private var zeroPlaceholder: String = "0"

    private val currencySpacing = ViewUtils.getDimension(this, DimenIds.currencySpacing)

    private val moneyWatcher = MoneyTextWatcher(this)
    private val dateWatcher = DateTextWatcher(this)
    /**
     * Filter arguments are passed on as the inserted text, the insert position and the current
     * text; the other offsets are ignored.
     */
    private val dateInputFilter = InputFilter { source, _, _, dest, dstart, _ ->
        filterDateChar(source, dstart, dest)
    }

    var clearPhonePrefixOnPaste: Boolean = false
    /**
     * Guards MoneyTextWatcher against re-entry, because writing the formatted text fires the
     * watchers again.
     */
    private var textChanging = false

    /**
     * The hint strings are vals without initializers, so they have to be assigned here.
     */
    init {
        setTextColor(
            if (isEnabled) inputTextColor else disabledColor
        )
        defaultDateHint = context.getString(StringIds.dateHint)
        timeHint = context.getString(StringIds.timeHint)
        passwordHint = context.getString(StringIds.passwordHint)
        emailHint = context.getString(StringIds.emailHint)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
    }

    /**
     * DateTextWatcher
     */

    internal class DateTextWatcher(private val suffix: EditTextWithSuffix) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // nothing
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // nothing
        }

        /**
         * The formatted copy is written back only when its dot count differs or formatting emptied
         * a non-empty text. The write fires this watcher again, but the second pass gives the same
         * dot count, so it stops. For example, typing "12" gives "12." (0 dots to 1), so the text
         * is set and the cursor moves from 2 to 3.
         */
        override fun afterTextChanged(editable: Editable) {
            val selectionEnd = suffix.selectionEnd
            val oldEditable = editable
            val newEditable = suffix.formatDateInput(editable)

            val oldDotsCount = oldEditable.count { it == '.' }
            val newDotsCount = newEditable.count { it == '.' }

            if (oldDotsCount != newDotsCount || newEditable.isEmpty() && oldEditable.isNotEmpty()
            ) {
                suffix.setText(newEditable)
                suffix.restoreSelectionAfterDots(selectionEnd, newEditable, oldEditable)
            }

            colorLetters(suffix.text, suffix.hintColor, suffix.inputTextColor)
        }
    }

    /**
     * The cursor moves by the change in dot count. If the shifted position is out of range it
     * falls back to the old position, and it is always clamped to the current text length.
     */
    private fun restoreSelectionAfterDots(
        selectionEnd: Int,
        newEditable: Editable,
        oldEditable: Editable
    ) {
        val newDotsCount = newEditable.count { it == '.' }
        val oldDotsCount = oldEditable.count { it == '.' }
        val shiftedPosition = newDotsCount - oldDotsCount + selectionEnd
        var newSelectionPosition = selectionEnd

        if (shiftedPosition >= 0 && shiftedPosition <= newEditable.length) {
            newSelectionPosition = shiftedPosition
        }
        if (newSelectionPosition >= text.length) {
            newSelectionPosition = text.length
        }
        setSelection(newSelectionPosition)
    }


    /**
     * Picks the cursor position after money formatting has added or removed grouping spaces and
     * zeros. A lone "0" always puts the cursor at its end.
     */
    private fun restoreSelectionAfterSpaces(
        isAttemptAddZero: Boolean,
        selectionEnd: Int,
        newEditable: String,
        oldEditable: String
    ) {
        if (newEditable.length == 1 && newEditable.firstOrNull() == '0') {
            setSelection(newEditable.length)
            return
        }

        var newSelectionPosition = 1
        val newEditableWithoutSpaces = newEditable.trim()
        val oldRawEditable = oldEditable.trim()

        when {
            isAttemptAddZero -> {
                // если попытались добавить еще 0 после нуля, тут некорректная левая позиция
                newSelectionPosition = 0
            }
            rawValue.isEmpty() -> {
                newSelectionPosition = text.length
            }
            // In these leading-zero cases the cursor goes just after the first character.
            oldEditable.startsWith('0') && oldEditable.contains("00.")
                    || (selectionEnd == 0 && newEditable.startsWith('0'))
                    || newEditableWithoutSpaces == "0.${"0".repeat(2)}" -> {
                newSelectionPosition = 1
            }

            // если 0 в начале пытаемся удалить
            "0${newEditableWithoutSpaces}" == oldRawEditable -> {
                newSelectionPosition = selectionEnd - 1
            }

            else -> {
                // The default case shifts the cursor by the change in space count. For "999" with
                // the cursor at 3, typing 9 gives "9999" at 4, which formats to "9 999", one space
                // more, so the cursor lands at 5.
                val newSpacesCount = newEditable.count { it == ' ' }
                val oldSpacesCount = oldEditable.count { it == ' ' }
                val newSpacesCountInEditable = newSpacesCount - oldSpacesCount
                newSelectionPosition = selectionEnd + newSpacesCountInEditable
            }
        }

        // Out-of-range results fall back to the old position, then are clamped to the written
        // text.
        var selection = selectionEnd
        if (newSelectionPosition >= 0 && newSelectionPosition <= newEditable.length) {
            selection = newSelectionPosition
        }
        if (selection >= text.length) {
            selection = text.length
        }

        setSelection(selection)
    }

    private fun isDigitStart(source: CharSequence?): Boolean {
        return source != "" && source?.get(0)?.isDigit() == true
    }

    /**
     * All dots are stripped, the text is cleared if no digit remains, then dots are put back by
     * length. "12" becomes "12." so the next digit lands after the dot, "123" becomes "12.3",
     * "1234" becomes "12.34.", and "12345" becomes "12.345" and then "12.34.5".
     */
    private fun formatDateInput(s: Editable): Editable {
        val editable = SpannableStringBuilder(s)

        removeDots(editable)
        var hasDigits = false
        for (i in editable.indices) {
            if (editable[i].isDigit()) {
                hasDigits = true
                break
            }
        }
        if (!hasDigits) {
            editable.clear()
        }
        when {
            editable.length == 2 -> editable.append('.')
            editable.length == 4 -> {
                if (editable[1] != '.') {
                    editable.insert(2, ".")
                }
                editable.append('.')
            }
            editable.length > 4 -> {
                editable.insert(2, ".")
                editable.insert(5, ".")
            }
            editable.length > 2 -> editable.insert(2, ".")
        }

        return editable
    }

    /**
     * The indexes are positions in the unspaced text, in ascending order. Each earlier insert
     * shifts later ones by one, hence value + index. The set from formatMoney is
     * insertion-ordered, so {1, 4} turns "1234567" into "1 234 567".
     */
    private fun insertSpaces(spaceIndexes: Set<Int>, s: Editable) {
        spaceIndexes.forEachIndexed { index, value ->
            s.insert(value + index, " ")
        }
    }

    /**
     * ".5" becomes "0.5"; this runs after removeLeadingZeros so the added zero is kept.
     */
    private fun prependZeroIfDot(s: Editable) {
        if (s.startsWith('.')) {
            s.insert(0, "0")
        }
    }

    /**
     * A comma is replaced by a single dot, so the length and later indexes stay valid during
     * iteration.
     */
    private fun normalizeDots(s: Editable) {
        s.forEachIndexed { index, it ->
            if (it.toString() == ",") {
                s.replace(index, index + 1, ".")
            }
        }
    }

    /**
     * True only when the date is already MAX_DATE_LENGTH long and a digit would go onto a
     * non-letter. At the end, the character before the cursor is checked instead. The filter then
     * rejects the digit, so a full date accepts digits only over letters.
     */
    private fun canInsertDigit(source: CharSequence?, dstart: Int, dest: Spanned?): Boolean =
        source?.isNotEmpty() == true && dest?.isNotEmpty() == true && dest?.length == MAX_DATE_LENGTH &&
                if (dest.length?.equals(dstart) == true) {
                    source[0].isDigit() && dest[dstart - 1].isLetter().not()
                } else {
                    source[0].isDigit() && dest[dstart].isLetter().not() && dest[dstart] != '.'
                }

    /**
     * getOffsetForPosition at the bottom-right corner gives the last visible character offset, and
     * the text is measured up to it to place the symbol. When the field is empty, the placeholder
     * is drawn and measured instead (offset 1). When the text overflows under a full right fade,
     * one extra spacing is added.
     */
    private fun drawCurrency(canvas: Canvas?) {
        var text = text.toString()
        var currencyStart = getOffsetForPosition(measuredWidth.toFloat(), height.toFloat())
        if (text.isEmpty()) {
            paint.color = hintColor
            text += zeroPlaceholder
            canvas?.drawText(zeroPlaceholder, paddingLeft.toFloat(), baseline.toFloat(), paint)
            paint.color = inputTextColor
            currencyStart = 1
        }
        val textWidth = paint.measureText(text, 0, currencyStart)
        var currencyXStart = paddingLeft + textWidth + currencySpacing
        if (textWidth > measuredWidth && rightFadingEdgeStrength == 1f) {
            currencyXStart += currencySpacing
        }

        canvas?.drawText(
            currency,
            currencyXStart,
            baseline.toFloat(),
            paint
        )
    }

    /**
     * The hint tail is drawn right after the typed text, so the typed text and the hint together
     * read as one full-length date. With 4 characters typed, the hint is drawn from index 4 on.
     */
    private fun drawDateHint(canvas: Canvas?) {
        paint.color = hintColor
        val dateHintXStart = paint.measureText(text.toString()) + paddingLeft
        // the part of the hint already covered by typed characters is skipped
        val enteredChars = MAX_DATE_LENGTH - (MAX_DATE_LENGTH - text.length)
        canvas?.drawText(dateHint.drop(enteredChars), dateHintXStart, baseline.toFloat(), paint)
    }

    /**
     * Drawn at x 0, not at the left padding, and only while the view has focus and no text.
     */
    private fun drawEmailHint(canvas: Canvas?) {
        if (hasFocus() && text.isEmpty()) {
            paint.color = hintColor
            canvas?.drawText(emailHint, 0f, baseline.toFloat(), paint)
            paint.color = inputTextColor
        }
    }

    /**
     * Called when a digit is typed at a dot. If the dot is the last character, the digit is
     * appended. If a letter follows the dot, that letter is replaced and the cursor advances two
     * places, past the dot and the digit. Otherwise it returns "" to reject the input. The other
     * branches return null, which tells InputFilter to keep the source as typed.
     */
    private fun handleDateInsertion(dest: Spanned, dstart: Int, source: CharSequence?): CharSequence? {
        when {
            dest.length == dstart + 1 -> {
                // Если последний символ - точка, добавляем в конец
                setText(SpannableStringBuilder(text).append(source))
                setSelection(text.length)
            }

            dest[dstart + 1].isLetter() -> {
                // Если следующий символ - буква, заменяем ее
                val start = selectionEnd
                text = SpannableStringBuilder(text).replace(dstart + 1, dstart + 2, source)
                setSelection(start + 2)
            }

            else -> return ""
        }
        return null
    }

    /**
     * Follows the InputFilter contract: "" rejects the insertion and null keeps it. A typed dot is
     * always rejected, because dots come only from formatDateInput.
     */
    private fun filterDateChar(source: CharSequence?, dstart: Int, dest: Spanned?): CharSequence? {
        when {
            source == "."
                    || canInsertDigit(source, dstart, dest) -> return ""

            // Multi-character sources such as pastes, input into empty text, and appends at the
            // end pass through unchanged.
            source == null
                    || dest == null
                    || dest.isEmpty()
                    || source.length > 1
                    || dstart == dest.length -> return null

            canInsertDigit(source, dstart, dest) -> return ""

            // An empty source means a deletion. The deleted character is replaced with the hint
            // character at the same index, so the length is preserved and the cursor steps back
            // one.
            source == "" -> {
                if (selectionEnd != 0) {
                    setSelection(selectionEnd - 1)
                }
                return dateHint[dstart].toString()
            }

            // A digit typed over a hint letter replaces that letter in place and moves the cursor
            // forward one.
            isDigitStart(source) && dest[dstart].isLetter() -> {
                val start = selectionEnd
                text = SpannableStringBuilder(text).replace(dstart, dstart + 1, source)
                setSelection(start + 1)
            }

            isDigitStart(source) && dstart < dest.length -> {
                return if (dest[dstart] == '.') {
                    handleDateInsertion(dest, dstart, source)
                } else ""
            }

            dstart == dest.length && dest[dstart - 1] == '.' -> {
                setText(SpannableStringBuilder(text).append(source))
                setSelection(text.length)
            }
        }
        return null
    }

    /**
     * Removes one dot per call and recurses until indexOfFirst finds none.
     */
    private fun removeDots(editable: Editable) {
        val i = editable.indexOfFirst { it == '.' }
        if (i != -1) {
            editable.delete(i, i + 1)
            removeDots(editable)
        }
    }

    /**
     * The loop walks backwards so deletions do not shift characters that have not been checked
     * yet.
     */
    private fun removeWhitespace(editable: Editable) {
        for (index in editable.length - 1 downTo 0) {
            if (editable[index].isWhitespace()) {
                editable.delete(index, index + 1)
            }
        }
    }

    /**
     * Dots after the first are removed, scanning backwards, then everything past two characters
     * after the dot is cut. For example, "12.3.45" becomes "12.345" and then "12.34".
     */
    private fun limitFractionDigits(editable: Editable) {
        val indexOfFirstDot = editable.indexOfFirst { it == '.' }
        if (indexOfFirstDot == -1) return

        var start = indexOfFirstDot + 1
        val last = editable.length - 1
        if (start <= last) {
            for (index in last downTo start) {
                if (editable[index] == '.') {
                    editable.delete(index, index + 1)
                }
                if (index == start) break
            }
        }

        var count = 0
        val length = editable.length
        while (start < length) {
            count++
            if (count > 2) { // разрешаем 2 символа после точки
                val l = editable.length
                editable.delete(start, l)
                break
            }
            start++
        }
    }

    /**
     * Extra integer digits are deleted just before the dot, so the fraction survives. With a limit
     * of 3, "12345.6" becomes "123.6", and "12345" without a dot becomes "123".
     */
    private fun limitIntegerPart(editable: Editable) {
        val indexOfFirstDot = editable.indexOfFirst { it == '.' }
        if (indexOfFirstDot == -1 && editable.length > maxLengthForIntegerPart) {
            editable.delete(maxLengthForIntegerPart, editable.length)
        } else if (indexOfFirstDot != -1
            && editable.subSequence(0, indexOfFirstDot).length > maxLengthForIntegerPart
        ) {
            editable.delete(maxLengthForIntegerPart, indexOfFirstDot)
        }
    }

    /**
     * "007" becomes "7", while "0.5" and a lone "0" are kept.
     */
    private fun removeLeadingZeros(editable: Editable) {
        while (editable.length > 1 && editable.startsWith('0') && editable.getOrNull(1) != '.') {
            editable.delete(0, 1)
        }
    }

    /**
     * Spaces are removed first so old grouping does not count, and commas become dots before any
     * dot handling. The grouping then works on a clean string.
     */
    private fun formatMoney(s: Editable): Editable {
        val editable = SpannableStringBuilder(s)

        removeWhitespace(editable)
        normalizeDots(editable)
        removeLeadingZeros(editable)
        limitFractionDigits(editable)
        prependZeroIfDot(editable)
        if (maxLengthForIntegerPart != Int.MAX_VALUE) {
            limitIntegerPart(editable)
        }

        // number of characters after the dot, -1 when there is no dot
        val fractionLength = editable.toString().reversed().indexOfFirst { it == '.' }
        val set = mutableSetOf<Int>()
        var index = 1
        // Length of the integer part. For "1234567", i is 1, so the positions are {1, 4} and give
        // "1 234 567". For "123456" the positions are {3}, and "12345" gets {2}.
        val length = editable.length - (fractionLength + 1)
        // Fewer than four integer digits get no grouping, and the length-filter update below is
        // skipped.
        if (length < 4) {
            insertSpaces(set, editable)

            return editable
        }
        val i = length % 3
        if (i > 0 && i != length) {
            set.add(i)
            index = i - 1
        }
        while (index * 3 < length) {
            var position = index * 3
            if (i > 0) {
                position = if (length < 6)
                    i
                else
                    position + i
            }
            if (position != length) {
                set.add(position)
            }
            index++
        }
        insertSpaces(set, editable)

        // The length filter is widened by the number of spaces inserted, so grouping does not eat
        // into the allowed length. A limit of 7 with two spaces becomes 9.
        if (currentLengthFilterForMoney != null && maxLengthForMoney != Int.MAX_VALUE) {
            filters = filters.filter { it !is InputFilter.LengthFilter }.toTypedArray()
            filters += InputFilter.LengthFilter(maxLengthForMoney + set.size)
        }
        return editable
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (withCurrency) {
            drawCurrency(canvas)
        } else if (withDateV2) {
            drawDateHint(canvas)
        } else if (withEmail) {
            drawEmailHint(canvas)
        }
    }

    /**
     * The listener is only notified; the return value still comes from the default handling.
     */
    override fun onKeyPreIme(keyCode: Int, event: KeyEvent?): Boolean {
        keyPreImeListener?.invoke(keyCode, event)
        return super.onKeyPreIme(keyCode, event)
    }

    override fun onTextContextMenuItem(id: Int): Boolean {
        if (id == android.R.id.paste && clearPhonePrefixOnPaste) {
            // The clipboard read is wrapped in runCatching, so any exception falls back to the
            // normal paste.
            val clipboardText = kotlin.runCatching {
                (context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager)
                    ?.primaryClip
                    ?.getItemAt(0)
                    ?.text
            }.getOrNull()?.toString()
            if (clipboardText != null) {
                val cleaned = clipboardText.stripPhonePrefix()
                // Only a result of exactly 10 characters is applied. Otherwise the normal paste
                // runs.
                if (cleaned.length == 10) {
                    setText(cleaned)
                    return true
                }
            }
        }
        return super.onTextContextMenuItem(id)
    }

    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        // With a currency, room for the symbol plus twice the spacing is reserved and the
        // caller's own value is added on top.
        val rightPadding = if (withCurrency) {
            currencyPaddingWidth()
        } else {
            0
        }
        super.setPadding(left, top, rightPadding + right, bottom)
    }

    /**
     * Reads the same spacing dimension used for drawing, so the width added in setPadding matches
     * the width subtracted in the withCurrency setter.
     */
    private fun currencyPaddingWidth(): Int =
        paint.measureText(currency).toInt() + 2 * ViewUtils.getDimension(this, DimenIds.currencySpacing).toInt()

    private class MoneyTextWatcher(private val suffix: EditTextWithSuffix) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

        override fun afterTextChanged(s: Editable) {
            // Writing text re-enters this method; the flag makes nested calls return at once.
            if (suffix.textChanging) return
            suffix.textChanging = true

            val selectionEnd = suffix.selectionEnd
            val oldEditable = s
            val newEditable = suffix.formatMoney(s)

            // The watcher is detached while the formatted text is written, so that write is not
            // formatted again.
            suffix.removeTextChangedListener(suffix.moneyWatcher)
            suffix.text = newEditable
            suffix.addTextChangedListener(suffix.moneyWatcher)

            // The selection is set after the new text is written, so positions are clamped
            // against the formatted text.
            suffix.restoreSelectionAfterSpaces(
                newEditable.isEmpty() && oldEditable.isNotEmpty(),
                selectionEnd,
                newEditable.toString(),
                oldEditable.toString()
            )

            suffix.textChanging = false
        }
    }

    private companion object {
        /**
         * The length at which canInsertDigit treats a date as complete.
         */
        const val MAX_DATE_LENGTH = 10
    }
}
