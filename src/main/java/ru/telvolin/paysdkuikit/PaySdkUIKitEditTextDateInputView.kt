/*
 * Provides a date field that takes dd.MM.yyyy text, either typed through a masked input or chosen
 * in a DatePickerDialog, and checks it against an optional min/max range. Typed or picked values
 * go into selectedDate. validateDate then sets dateInvalid, and updateViews restyles the
 * background, label colour, bottom message and icons from that flag and the field's focus. The
 * text-change listener reports each change through onDateChanged. A picker selection writes the
 * text itself, so the dateSetByPicker flag tells that listener not to reparse it. The calendar
 * icon only calls onCalendarClicked, and the dialog opens only when showDatePicker is called.
 */
package ru.telvolin.paysdkuikit

import android.app.DatePickerDialog
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import extensions.getColor
import extensions.setOnClick
import extensions.setVisible
import app.resources2.ColorIds
import app.resources2.DrawableIds
import app.resources2.LayoutIds
import app.resources2.StringIds
import app.resources2.ViewIds
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import ru.telvolin.paysdkuikit.mask.PaySdkUIKitInputMaskEditText

class PaySdkUIKitEditTextDateInputView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var editIsFocused: (() -> Unit)? = null
    var imageViewClicked: (() -> Unit)? = null
    var onCalendarClicked: (() -> Unit)? = null
    var onDateChanged: ((selectedDate: Calendar?) -> Unit)? = null

    // Lenient parsing is off, so text such as 31.02.2024 fails to parse instead of rolling over
    // into March.
    private val dateFormat = SimpleDateFormat("dd.MM.yyyy").also { it.isLenient = false }
    // Set by validateDate or by the text listener, and updateViews derives all error styling from
    // it.
    private var dateInvalid: Boolean = false

    private var minDate: Calendar? = null
    private var maxDate: Calendar? = null
    private var selectedDate: Calendar? = null

    // Raised just before the picker writes its text, so the next text-change callback skips
    // parsing; that callback clears it again.
    private var dateSetByPicker = false
    private var alwaysShow = false

    private val inputField: PaySdkUIKitInputMaskEditText
    private val helpImage: ImageView
    private val calendarImage: ImageView
    private val errorImage: ImageView
    private val bottomText: TextView
    private val labelText: TextView

    init {
        View.inflate(context, LayoutIds.dateInputView, this)

        inputField = findViewById(ViewIds.dateInput)
        helpImage = findViewById(ViewIds.helpImage)
        calendarImage = findViewById(ViewIds.calendarImage)
        errorImage = findViewById(ViewIds.errorImage)
        bottomText = findViewById(ViewIds.bottomText)
        labelText = findViewById(ViewIds.labelText)

        calendarImage.setOnClick(::notifyCalendarClicked)

        setupListeners()
    }

    // The month arrives zero-based, as Calendar expects, and is passed straight through. The time
    // is set to 23:59:59, the same as the typed path after parsing, so both entry paths compare
    // against minDate and maxDate in the same way.
    private val dateSetListener =
        DatePickerDialog.OnDateSetListener { picker, year, month, dayOfMonth ->

            val calendar = Calendar.getInstance()

            calendar.set(Calendar.YEAR, year)
            calendar.set(Calendar.MONTH, month)
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)

            // end of the selected day
            calendar.set(Calendar.HOUR_OF_DAY, 23)
            calendar.set(Calendar.MINUTE, 59)
            calendar.set(Calendar.SECOND, 59)

            // Set before setDate, so the text change that setDate causes is handled as a picker
            // selection.
            dateSetByPicker = true
            setDate(calendar)
        }

    // Only stores the bounds, and null means no bound on that side; validation runs on the next
    // text or focus change.
    fun setDateRange(minDate: Calendar? = null, maxDate: Calendar? = null) {
        this.minDate = minDate
        this.maxDate = maxDate
    }

    // The label is hidden for null or empty text, and the help icon's click listener is attached
    // again on each call.
    fun setHelpText(text: String?, showHelpImage: Boolean = false) {
        labelText.setVisible(!text.isNullOrEmpty())

        labelText.text = text

        helpImage.setVisible(showHelpImage)

        helpImage.setOnClick(::notifyImageViewClicked)
    }

    private fun notifyImageViewClicked(view: View) {
        imageViewClicked?.invoke()
    }

    private fun notifyCalendarClicked(view: View) {
        onCalendarClicked?.invoke()
    }

    // Opens the dialog on the given calendar's day. minDate and maxDate are not passed to the
    // dialog, so out-of-range picks are caught afterwards by validateDate.
    fun showDatePicker(calendar: Calendar) {
        DatePickerDialog(
            context, dateSetListener,
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        ).show()
    }

    // selectedDate is stored before setText, so the text listener that follows sees the new value.
    fun setDate(date: Calendar) {
        selectedDate = date

        val text = dateFormat.format(date.time)

        inputField.setText(text)

        if (text.isNotEmpty()) {
            inputField.setSelection(text.length)
        }
    }

    fun setAlwaysShow(alwaysShow: Boolean) {
        this.alwaysShow = alwaysShow
    }

    // Disables both typing and the calendar icon while inProgress is true.
    fun setLoading(inProgress: Boolean) {
        inputField.isEnabled = !inProgress
        calendarImage.isEnabled = !inProgress
    }

    // While the date is invalid, a focused field keeps the active background, so the error
    // background appears only after focus leaves. The bottom message is picked by the checks below
    // in order: before min, after max, then empty or invalid text.
    private fun updateViews() {

        if (dateInvalid) {

            inputField.setBackgroundResource(
                if (inputField.isFocused) DrawableIds.inputBackgroundActive else DrawableIds.inputBackgroundError
            )

            val selectedDate = selectedDate

            // message depends on selected date relative bounds
            val min = if (selectedDate == null) null else minDate

            if (min != null && selectedDate != null && selectedDate.time < min.time) {
                bottomText.text = context.getString(StringIds.dateBeforeMinError)
            }

            val max = if (selectedDate == null) null else maxDate

            // When selectedDate is null, min and max are both null, so the else branch writes the
            // empty or invalid message. Example: text "12.1" leaves selectedDate null and yields
            // the invalid-date message, while empty text yields the empty-date message.
            if (max != null) {

                if (selectedDate != null && selectedDate.time > max.time) {
                    // The message includes maxDate formatted as dd.MM.yyyy.
                    bottomText.text = context.getString(StringIds.dateAfterMaxError,
                        dateFormat.format(max.time))
                }

            } else if (min == null || selectedDate == null || selectedDate.time >= min.time) {
                bottomText.text = context.getString(
                    if (inputField.text.isNullOrEmpty()) {
                        StringIds.dateEmptyError

                    } else {
                        StringIds.dateInvalidError
                    }
                )
            }

        } else {

            inputField.setBackgroundResource(
                if (inputField.isFocused) DrawableIds.inputBackgroundFocused else DrawableIds.inputBackground
            )
        }

        labelText.setTextColor(
            if (dateInvalid) getColor(this, ColorIds.errorText)
            else getColor(this, ColorIds.defaultText)
        )

        bottomText.setVisible(dateInvalid)

        // calendar is hidden only while the date is invalid and the field is not focused
        calendarImage.setVisible(inputField.isFocused || !dateInvalid)

        // error icon is hidden while the user edits the text
        errorImage.setVisible(!inputField.isFocused && dateInvalid)
    }

    // The date is invalid when none is selected, or when its full timestamp is before minDate or
    // after maxDate. Example: with minDate at 01.01.2024 00:00, typing 01.01.2024 gives 23:59:59
    // of that day, which is not before min, so the date is valid.
    private fun validateDate() {

        val selectedDate = selectedDate
        val min = minDate
        val max = maxDate

        if (selectedDate == null) {
            dateInvalid = true
            updateViews()

            return
        }

        if (min != null && selectedDate.time < min.time) {
            dateInvalid = true
            updateViews()

            return
        }

        dateInvalid = max != null && selectedDate.time > max.time

        updateViews()
    }

    // Returns null instead of throwing when the text cannot be parsed; the strictness comes from
    // dateFormat.
    private fun parseDate(date: String): Date? {
        return try {
            dateFormat.parse(date)
        } catch (e: ParseException) {
            null
        }
    }

    private fun setupListeners() {
        inputField.setOnCompleteTextChanged { _, date ->

            if (dateSetByPicker) {
                dateSetByPicker = false

                validateDate()
                updateViews()

                onDateChanged?.invoke(selectedDate)

                return@setOnCompleteTextChanged
            }

            // Ten characters is the full dd.MM.yyyy length. Shorter input clears the selection
            // without flagging an error, so partial typing is only flagged once focus changes.
            if (date.length == 10) {

                val parsed = parseDate(date)

                if (parsed != null) {
                    val calendar = Calendar.getInstance()

                    calendar.time = parsed
                    calendar.set(Calendar.HOUR_OF_DAY, 23)
                    calendar.set(Calendar.MINUTE, 59)
                    calendar.set(Calendar.SECOND, 59)

                    selectedDate = calendar

                    validateDate()

                } else {
                    // Ten characters that fail strict parsing, for example 31.02.2024, mark the
                    // field invalid.
                    dateInvalid = true
                    updateViews()
                }

            } else {
                selectedDate = null
                dateInvalid = false
                updateViews()
            }

            // Runs for every change not made by the picker, and passes null while the text is
            // incomplete.
            onDateChanged?.invoke(selectedDate)
        }

        inputField.setOnFocusChangeListener(::onFocusChanged)
    }

    // Every focus change, gained or lost, revalidates the date. This is what flags an empty or
    // partial field once the user leaves it.
    private fun onFocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            editIsFocused?.invoke()
        }

        validateDate()
    }

    private companion object
}
