/*
 * Formats raw input into a display pattern chosen by input type, and keeps the caret on input
 * slots. A TextCleaner builds the pattern from the current raw text. parseMask turns it into
 * indexMap (display position to raw slot, -1 for literals) and placeholderIndices (the reverse),
 * while MaskState holds the raw characters. A user edit runs through beforeTextChanged (removes
 * the raw characters under the replaced range), onTextChanged (inserts the typed characters
 * without literals) and afterTextChanged (redraws, moves the caret, notifies), with insideChange
 * and internalChange marking that sequence. applyMask sets those flags before its own setText, so
 * the watcher only notifies, and the pattern is rebuilt whenever the raw text yields a different
 * one.
 */
package ru.telvolin.paysdkuikit.mask

import android.content.Context
import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import app.inputmask.StaticMaskFormatter
import app.inputmask.DateMaskFormatter
import app.inputmask.CardTypeFormatter
import app.inputmask.CustomMaskFormatter
import app.inputmask.ValidityFormatter
import app.inputmask.ShortTypeFormatter
import text.TextCleaner
import app.inputmask2.TextRange
import masks.MaskState
import app.inputmask2.InputType
import app.resources2.ButtonAttrs

/**
 * EditText с маскированием ввода:
 * - сам форматирует текст по паттерну (телефоны, даты, карты и т.п.)
 * - не даёт пользователю поставить курсор на литеральные символы маски
 * - отдаёт наружу и «чистый» ввод, и отображаемый текст
 */
class PaySdkUIKitInputMaskEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatEditText(context, attrs, defStyleAttr), TextWatcher {
    /**
     * Receives the raw text and the trimmed displayed text, only when the raw text differs from
     * the last value sent.
     */
    var onCompleteTextChanged: ((String, String) -> Unit)? = null

    /**
     * The property setter already has this JVM signature, so the function needs another JVM name
     * to avoid a clash.
     */
    @JvmName("setOnCompleteTextChangedListener")
    fun setOnCompleteTextChanged(listener: (String, String) -> Unit) {
        onCompleteTextChanged = listener
    }



    val extractedText: String
        get() = maskState.rawText()

    private val rawText: String
        get() = maskState.rawText()

    /**
     * False while applyMask rebuilds, so onSelectionChanged leaves the selection alone and
     * onTextChanged keeps cursorPos.
     */
    private var maskReady = false
    /**
     * internalChange and insideChange are both true only between onTextChanged and
     * afterTextChanged of one user edit.
     */
    private var internalChange = false
    private var insideChange = false
    private var selectionSet = false
    /**
     * Keeps afterTextChanged from reacting to the setText it issues itself.
     */
    private var isUpdating = false
    private var shouldExtractPlaceholder = false
    /**
     * Set when an edit starts past the last input slot; onTextChanged then inserts nothing.
     */
    private var cursorAtEnd = false
    private var maskString: String? = null
    /**
     * Display position of each input slot, indexed by raw slot.
     */
    private var placeholderIndices: IntArray = intArrayOf()
    /**
     * Distinct literal characters of the pattern plus emptyChar, read by stripLiterals.
     */
    private var maskCharBuffer: CharArray = charArrayOf()
    private var maskState = MaskState()
    private var formatter: TextCleaner? = null
    private var maskType: InputType? = null

    /**
     * Number of input slots, used as the cap for maskState.insert.
     */
    private var maskLength: Int = 0
    private var cursorPos: Int = 0
    /**
     * Display position of the last input slot.
     */
    private var lastInputIndex: Int = 0
    private var hintColor: ColorStateList? = null

    /**
     * Without attributes both stay '0'; with attributes, missing values become a space and '#'.
     */
    private var emptyChar: Char = '0'
    private var placeholderChar: Char = '0'
    private var formattedText: String? = null

    /**
     * One entry per display position: its raw slot index, or -1 for a literal.
     */
    private var indexMap: IntArray = intArrayOf()

    init {
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(
                it,
                ButtonAttrs.inputMaskEditText
            )
            maskString = typedArray.getString(ButtonAttrs.inputMaskEditTextMask)
            val typeOrdinal = typedArray.getInt(ButtonAttrs.inputMaskEditTextMaskType, InputType.UNKNOWN.ordinal)
            // An ordinal outside InputType throws here.
            maskType = InputType.values()[typeOrdinal]
            val repeatedPlaceholderChar =
                typedArray.getString(ButtonAttrs.inputMaskEditTextPlaceholderChar)
            // Only the first character of the attribute string is used.
            emptyChar =
                typedArray.getString(ButtonAttrs.inputMaskEditTextEmptyChar)?.get(0) ?: ' '
            placeholderChar = repeatedPlaceholderChar?.get(0) ?: '#'
            typedArray.recycle()
        }
        init()
        applyMask()
    }

    /**
     * Находит под-курсорный интервал по отображённым индексам,
     * помечает их «сырыми» индексами (блок), чтобы можно было корректно взять их удаление/подстановку.
     */
    private fun buildSelection(startIndex: Int, endIndex: Int): TextRange {
        val text = formattedText ?: return TextRange()
        if (text.isEmpty()) return TextRange()
        return TextRange().apply {
            // endIndex is inclusive: in '12/3 ' with pattern '##/##', display 3..4 maps to raw
            // 2..3.
            for (idx in startIndex..endIndex) {
                if (idx >= text.length) break
                val mapped = indexMap[idx]
                if (mapped != -1) {
                    if (start() == -1) {
                        updateStart(mapped)
                    }
                    updateEnd(mapped)
                }
            }
            // A range reaching the end of the text also covers every raw character after it.
            if (endIndex == text.length) {
                updateEnd(maskState.length())
            }
            // A non-empty display range that collapses to a single raw index has its start widened
            // backwards.
            if (start() == end() && startIndex < endIndex) {
                val prev = previousInputIndex(start() - 1)
                if (prev < start()) {
                    updateStart(prev)
                }
            }
        }
    }

    /**
     * Полный переинит маски: парсим, вытаскиваем плейсхолдеры/литеры,
     * ставим текст и курсор на первую доступную позицию.
     */
    private fun applyMask() {
        // Nothing to do until a formatter has produced a pattern.
        if (formattedText.isNullOrEmpty()) return
        // A NUL placeholder or empty char gets the same defaults as the attribute reader.
        if (placeholderChar == '\u0000') placeholderChar = '#'
        if (emptyChar == '\u0000') emptyChar = ' '
        maskReady = false
        parseMask()
        // Raw text is captured before maskState is replaced so it can be put back into the new
        // pattern.
        val existing = extractedText.takeIf { it.isNotEmpty() }.orEmpty()
        maskState = MaskState()
        cursorPos = placeholderIndices[0]
        // Raised so the setText below is neither taken as input nor redrawn by afterTextChanged.
        internalChange = true
        insideChange = true
        isUpdating = true
        if (existing.isNotEmpty()) {
            val start = nextInputIndex(0)
            val end = indexMap[previousInputIndex(formattedText!!.length - 1)] + 1
            maskState.insert(existing, start, end)
            val built = buildMaskedText()
            setText(built)
        } else if (hasHint()) {
            // Empty text lets the hint show.
            setText(null)
        } else {
            // Without a hint, every slot is shown as emptyChar.
            setText(
                formattedText!!.replace(
                    placeholderChar.toString(),
                    if (!shouldExtractPlaceholder) emptyChar.toString() else "",
                    false
                )
            )
        }
        internalChange = false
        insideChange = false
        isUpdating = false
        // For '##/##' this gives maskLength 4 and lastInputIndex 4.
        maskLength = indexMap[previousInputIndex(formattedText!!.length - 1)] + 1
        lastInputIndex = findLastInputIndex()
        maskReady = true
    }

    /** Удаляет из строки все литералы маски — возвращаем «сырьё». */
    private fun stripLiterals(input: String): String {
        var s = input
        // Literal digits are kept, while other literals and emptyChar are removed; for '##/##',
        // '12/' becomes '12'.
        maskCharBuffer.filter { !it.isDigit() || it == emptyChar }
            .forEach { s = s.replace(it.toString(), "", false) }
        return s
    }

    /** Ищет ближайший назад индекс-по-смыслу (для бэкспейса). */
    private fun findInputIndexBackward(pos: Int): Int {
        var p = pos
        // Stops at 0 even when position 0 is a literal; in '##/##', 2 gives 1.
        while (p > 0) {
            if (indexMap[p] != -1) return p
            p--
        }
        return p
    }

    /**
     * Последний корректный индекс ввода в отформатированной строке.
     */
    private fun findLastInputIndex(): Int {
        var index = indexMap.size - 1
        while (index >= 0) {
            if (indexMap[index] != -1) return index
            index--
        }
        // A pattern without any placeholder is rejected.
        throw RuntimeException("Mask contains only the representation char")
    }

    private fun clampSelection(index: Int): Int {
        // Past the last selectable spot the caret goes to that spot; otherwise it moves forward to
        // the next input slot.
        return if (index > lastSelectableIndex()) lastSelectableIndex() else nextInputIndex(index)
    }

    /**
     * Парсим маску: находим позиции плейсхолдеров, собираем набор литеральных символов для экстракта.
     */
    private fun parseMask() {
        if (formattedText.isNullOrEmpty()) return
        val indices = IntArray(formattedText!!.length)
        indexMap = IntArray(formattedText!!.length)
        var charCount = 0
        var built = ""
        // For '##/##' this yields indexMap [0, 1, -1, 2, 3], placeholderIndices [0, 1, 3, 4] and
        // the literal '/' plus emptyChar.
        for (i in formattedText!!.indices) {
            val char = formattedText!![i]
            if (char == placeholderChar) {
                indices[charCount] = i
                indexMap[i] = charCount
                charCount++
            } else {
                val str = char.toString()
                if (!built.contains(str)) built += str
                indexMap[i] = -1
            }
        }
        if (built.indexOf(emptyChar) < 0) built += emptyChar
        maskCharBuffer = built.toCharArray()
        placeholderIndices = IntArray(charCount)
        indices.copyInto(placeholderIndices, 0, 0, charCount)
    }

    private fun hasHint(): Boolean {
        return hint != null
    }

    /**
     * Инициализация: ставим TextWatcher, запоминаем цвета текста, настраиваем форматтер.
     */
    private fun init() {
        addTextChangedListener(this)
        hintColor = textColors
        setupFormatter()
    }

    /**
     * Последняя разрешённая позиция для установки курсора (след. «пустой» после маски или корректный индекс ввода).
     */
    private fun lastSelectableIndex(): Int {
        // Full: one past the last slot (5 for '##/##'); otherwise the first empty slot, so with
        // two characters entered, 3.
        return if (maskState.length() == maskLength) placeholderIndices[maskState.length() - 1] + 1 else
            nextInputIndex(placeholderIndices[maskState.length()])
    }

    /**
     * Собираем итоговый отображаемый текст: вставляем введённые символы в нужные плейсхолдеры, опционально чистим мусор.
     */
    private fun buildMaskedText(): String {
        if (formattedText.isNullOrEmpty()) return ""
        // Raw characters fill slots in order and the rest show emptyChar; for '##/##' with '12'
        // this gives '12/  '.
        val chars = formattedText!!.replace(placeholderChar, emptyChar).toCharArray()
        placeholderIndices.indices.forEach {
            val index = placeholderIndices[it]
            chars[index] = if (it < maskState.length()) maskState.charAt(it) else emptyChar
        }
        val result = String(chars)
        return if (shouldExtractPlaceholder)
            result.replace(emptyChar.toString(), "", false)
        else
            result
    }

    /**
     * Следующий допустимый индекс >= pos или lastInputIndex+1, если pos уже за ним.
     */
    private fun nextInputIndex(pos: Int): Int {
        var idx = pos
        // In '##/##', 2 gives 3 and any pos past the last slot gives lastInputIndex + 1, here 5.
        while (idx < lastInputIndex) {
            if (indexMap[idx] != -1) return idx
            idx++
        }
        return if (idx > lastInputIndex) lastInputIndex + 1 else idx
    }

    /**
     * Дёргает колбек только если «сырой» текст реально изменился.
     */
    private fun notifyTextChanged(raw: String, cleaned: String) {
        // Deduplication compares raw text only, so an edit that changes only literals is not
        // reported.
        if (raw != maskState.lastNotifiedText()) {
            maskState.updateLastNotifiedText(raw)
            onCompleteTextChanged?.let { it(raw, cleaned) }
        }
    }

    /**
     * Предыдущий допустимый индекс <= pos.
     */
    private fun previousInputIndex(pos: Int): Int {
        var idx = pos
        // A run of leading literals falls forward to the first slot, so '+##' with pos 0 gives 1;
        // a negative pos is returned unchanged.
        while (idx >= 0 && indexMap[idx] == -1) {
            idx--
            if (idx < 0) {
                idx = nextInputIndex(0)
                break
            }
        }
        return idx
    }

    /**
     * Собираем нужный форматтер
     */
    private fun setupFormatter() {
        // Any other type, UNKNOWN included, uses the mask attribute, or an empty string if none
        // was set.
        formatter = when (maskType) {
            InputType.CARD -> CardTypeFormatter()

            InputType.CARD_DATE -> DateMaskFormatter()

            InputType.PHONE -> ShortTypeFormatter()

            InputType.BILL -> StaticMaskFormatter()

            InputType.DATE -> ValidityFormatter()

            else -> CustomMaskFormatter(maskString.orEmpty())
        }
        updateFormattedMask()
    }

    /**
     * Форматируем маску по текущему сырому тексту и применяем её заново.
     */
    private fun updateFormattedMask() {
        // The pattern can depend on the raw text, so it is recomputed from what was entered and
        // the mask is rebuilt around it.
        formattedText = formatter?.clean(rawText)
        applyMask()
    }

    /**
     * После изменения текста: обновляем маску, корректируем курсор, сообщаем наружу.
     */
    override fun afterTextChanged(s: Editable?) {
        // This branch runs once per user edit, after onTextChanged has set internalChange.
        if (!isUpdating && insideChange && internalChange) {
            isUpdating = true
            if (maskState.length() == 0) {
                cursorPos = 0
                // An empty state clears the field, so the hint shows, and puts the caret at 0.
                setText(null)
            } else {
                setText(buildMaskedText())
            }
            // Lets the next onSelectionChanged clamp the caret once more.
            selectionSet = false
            try {
                setSelection(cursorPos)
            } catch (e: Exception) {
                // A caret outside the new text drops both the displayed and the raw content.
                e.printStackTrace()
                setText("")
                maskState.clear()
            }
            insideChange = false
            internalChange = false
            isUpdating = false
            cursorAtEnd = false
            val trimmedText = s.toString().trim()
            // No notification is sent when the displayed text is longer than the pattern.
            if (formattedText != null && formattedText!!.length < trimmedText.length) return
            val raw = maskState.rawText()
            notifyTextChanged(raw, trimmedText)
        } else {
            // Programmatic changes report the raw text, or the plain text when there is no
            // pattern.
            val hasBase = formattedText != null && formattedText!!.isNotEmpty()
            if (hasBase) {
                val raw = maskState.rawText()
                notifyTextChanged(raw, s.toString().trim())
            } else {
                notifyTextChanged(s.toString(), s.toString().trim())
            }
        }
        // Rebuilds only when the current raw text now yields a different pattern.
        if (formattedText != formatter?.clean(rawText)) {
            updateFormattedMask()
        }
    }

    /**
     * Перед заменой текста: определяем диапазон под-курсорных символов, запоминаем для подстановки.
     */
    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {
        // Skips changes that arrive while another is being handled, including applyMask's setText.
        if (formattedText.isNullOrEmpty() || insideChange) return
        insideChange = true
        if (start > lastInputIndex) {
            cursorAtEnd = true
        }
        var fromIndex = start
        // A pure deletion on a literal reaches back to the input before it; deleting '/' in
        // '12/34' covers display 1..3, raw 1..2.
        if (after == 0) {
            fromIndex = findInputIndexBackward(fromIndex)
        }
        val toIndex = start + count
        val mask = buildSelection(fromIndex, toIndex)
        // A range that covers no slot leaves the raw text unchanged.
        if (mask.start() != -1) {
            maskState.remove(mask)
        }
        if (count > 0) {
            // The caret goes back to the input slot at or before the edit.
            cursorPos = previousInputIndex(start)
        }
    }

    /**
     * При изменении выделения - чтобы курсор не уплыл на места не для ввода.
     */
    override fun onSelectionChanged(selectionStart: Int, selectionEnd: Int) {
        var selStart = selectionStart
        var selEnd = selectionEnd
        if (formattedText.isNullOrEmpty()) {
            super.onSelectionChanged(selectionStart, selectionEnd)
            return
        }
        // Selection is not adjusted while applyMask rebuilds.
        if (!maskReady) {
            super.onSelectionChanged(selectionStart, selectionEnd)
            return
        }
        // The first selection after a redraw is clamped onto an input slot, or set to 0 when empty
        // with a hint.
        if (!selectionSet) {
            if (maskState.length() == 0 && hasHint()) {
                selEnd = 0
                selStart = selEnd
            } else {
                selStart = clampSelection(selectionStart)
                selEnd = clampSelection(selectionEnd)
            }
            try {
                setSelection(selStart, selEnd)
                selectionSet = true
            } catch (e: Exception) {
                e.printStackTrace()
                setText("")
                maskState.clear()
            }
        } else if (selStart > maskState.length()) {
            val clampedStart = clampSelection(selectionStart)
            val clampedEnd = clampSelection(selectionEnd)
            try {
                setSelection(clampedStart, clampedEnd)
            } catch (e: Exception) {
                e.printStackTrace()
                setText("")
                maskState.clear()
            }
        }
        super.onSelectionChanged(selStart, selEnd)
    }

    /**
     * Сам процесс подстановки введённого текста в нужные «плейсхолдеры».
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Only the first call within one user edit does the insertion.
        if (formattedText.isNullOrEmpty() || internalChange) return
        if (!insideChange) return
        // Set before the early returns so afterTextChanged still redraws.
        internalChange = true
        if (cursorAtEnd) return

        //if something was entered...

        if (count <= 0) return
        val index = indexMap[nextInputIndex(start)]
        val typed = s?.subSequence(start, start + count).toString()
        // Typing '2' into '1 /  ' at 1 inserts at raw 1 and moves the caret to
        // placeholderIndices[2] = 3, past the '/'.
        val inserted = maskState.insert(stripLiterals(typed), index, maskLength)
        if (maskReady) {
            val newPos = index + inserted
            val base = when {
                newPos < placeholderIndices.size -> placeholderIndices[newPos]
                else -> lastInputIndex + 1
            }
            cursorPos = nextInputIndex(base)
        }
    }
}
