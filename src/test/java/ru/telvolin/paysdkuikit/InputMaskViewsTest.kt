/*
 * Builds each UI kit input view in a bare activity, records every value its callback reports into
 * a list, and types into the view's inner field found by id. The helpers edit the field's text in
 * place at the cursor, so the mask's own text handling runs on each key; the checks read the
 * formatted text, the cursor and the list's last entry.
 */
package ru.telvolin.paysdkuikit

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.resources2.ViewIds
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.telvolin.paysdkuikit.contacts.PaySdkUiKitEditTextContactsInput
import ru.telvolin.paysdkuikit.edit.EditTextWithSuffix
import ru.telvolin.paysdkuikit.mask.PaySdkUIKitInputMaskEditText

/**
 * The pay UI kit's masked inputs, typed into as a keyboard does: each character goes in at the
 * cursor, the mask formats the digits into its pattern and moves the cursor past them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class InputMaskViewsTest {

    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /**
     * Replaces the selection with one character at a time. maxOf turns the -1 that a field with no
     * cursor reports into 0, so the first key lands at the start.
     */
    private fun EditText.type(chars: String) = chars.forEach {
        text!!.replace(maxOf(selectionStart, 0), maxOf(selectionEnd, 0), it.toString())
    }

    /**
     * Deletes the one character before the cursor, so the cursor must be past at least one
     * character.
     */
    private fun EditText.backspace() = text!!.delete(selectionStart - 1, selectionStart)

    @Test
    fun aTypedPhoneFormatsIntoItsPatternAndRefusesWhatDoesNotFit() {
        val view = PaySdkUIKitEditTextPhoneInputView(activity)
        val phones = mutableListOf<String>()
        view.onPhoneChanged = { phones += it }
        val edit = view.findViewById<PaySdkUIKitInputMaskEditText>(R.id.phone_edit_text)

        edit.type("9161")
        // trim drops whatever trails the typed digits. A cursor at 5 sits right after the 1, past
        // the space the mask put in.
        assertEquals("916 1", edit.text.toString().trim())
        assertEquals(5, edit.selectionStart)
        edit.type("234567")
        assertEquals("916 123-45-67", edit.text.toString())
        // The callback gets the ten bare digits, without the pattern's space and dashes. 13 is the
        // full pattern's length.
        assertEquals("9161234567", phones.last())
        assertEquals(13, edit.selectionStart)

        // A digit past the pattern is refused; so is a literal typed among the digits.
        edit.type("8")
        assertEquals("916 123-45-67", edit.text.toString())
        // Removing the 7 reports nine digits. The second backspace still removes a digit, so the
        // refused dash left the cursor after the 6.
        edit.backspace()
        edit.type("-")
        assertEquals("916 123-45-6", edit.text.toString().trim())
        assertEquals("916123456", phones.last())
        edit.backspace()
        assertEquals("91612345", phones.last())
    }

    @Test
    fun aTypedDateFormatsAndAnImpossibleDateIsAnError() {
        val view = PaySdkUIKitEditTextDateInputView(activity)
        val dates = mutableListOf<Calendar?>()
        view.onDateChanged = { dates += it }
        val edit = view.findViewById<PaySdkUIKitInputMaskEditText>(ViewIds.dateInput)
        val error = view.findViewById<TextView>(ViewIds.bottomText)

        edit.type("3112202")
        assertEquals("31.12.202", edit.text.toString().trim())
        // Seven digits leave the year short, so the view reports null rather than a date.
        assertNull(dates.last())
        edit.type("4")
        assertEquals("31.12.2024", edit.text.toString())
        val date = dates.last()!!
        // Calendar months count from zero, so December is compared as the DECEMBER constant.
        assertEquals(listOf(31, Calendar.DECEMBER, 2024), listOf(date.get(Calendar.DAY_OF_MONTH), date.get(Calendar.MONTH), date.get(Calendar.YEAR)))
        assertEquals(View.GONE, error.visibility)

        edit.setText("")
        // The second date fills the pattern but names no real day, so null comes with the error
        // text shown.
        edit.type("31022024")
        assertEquals("31.02.2024", edit.text.toString())
        assertNull(dates.last())
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals("dateInvalidError", error.text.toString())
    }

    @Test
    fun aTypedCardFormatsAndTheFormPassesOnlyAValidCard() {
        val view = PaySdkUIKitInputCardView(activity)
        val completed = mutableListOf<List<String>>()
        var incorrect = 0
        view.onCardDataInputCompleted = { title, number, month, year, cvc -> completed += listOf(title, number, month, year, cvc) }
        view.onCardDataInputIncorrect = { incorrect++ }
        val number = view.findViewById<PaySdkUIKitInputMaskEditText>(ViewIds.cardNumberEdit)
        val expiry = view.findViewById<PaySdkUIKitInputMaskEditText>(ViewIds.expireDateEdit)
        val cvc = view.findViewById<PaySdkUIKitInputMaskEditText>(ViewIds.cvcEdit)

        number.type("4111111111111111")
        assertEquals("4111 1111 1111 1111", number.text.toString())
        // The expiry refuses a letter; the CVC takes three digits for this brand.
        expiry.type("12a99")
        assertEquals("12/99", expiry.text.toString())
        cvc.type("1234")
        assertEquals("123", cvc.text.toString())
        // The expiry's two-digit year is reported as 2099. The title joins the brand with the last
        // four digits, and the fourth CVC digit was dropped.
        assertEquals(listOf("VISA ••1111", "4111111111111111", "12", "2099", "123"), completed.single())

        // A number failing its checksum keeps the form incomplete and shows its error.
        number.backspace()
        number.type("2")
        // The number fills the pattern again, yet completed keeps its single entry and the
        // incorrect callback has fired.
        assertEquals("4111 1111 1111 1112", number.text.toString())
        assertEquals(1, completed.size)
        assertEquals(true, incorrect > 0)
        assertEquals(View.VISIBLE, view.findViewById<View>(ViewIds.cardErrorText).visibility)
    }

    @Test
    fun aContactIsTakenAsTypedAndAPhoneShowsThePhoneMark() {
        val view = PaySdkUiKitEditTextContactsInput(activity)
        val inputs = mutableListOf<String>()
        view.onCompleteInput = { inputs += it }
        val edit = view.findViewById<EditText>(ViewIds.editText)
        val phoneMark = view.findViewById<View>(ViewIds.phoneText)

        edit.type("ann@mail.example")
        // Each keystroke reports the text as typed, with no mask applied. An address keeps the
        // phone mark hidden.
        assertEquals("ann@mail.example", inputs.last())
        assertEquals(View.GONE, phoneMark.visibility)

        edit.setText("")
        edit.type("+7 999 123")
        // This input is reported unchanged, spaces included, and turns the phone mark on.
        assertEquals("+7 999 123", inputs.last())
        assertEquals(View.VISIBLE, phoneMark.visibility)
    }

    @Test
    fun anAmountTypedKeyByKeyKeepsItsDigitsInOrder() {
        val edit = EditTextWithSuffix(activity).apply { withCurrency = true }

        "1234".forEach { edit.text.replace(edit.selectionStart, edit.selectionEnd, it.toString()) }
        // The digits come out grouped by three from the right with 1 first, so each key went in
        // after the one before.
        assertEquals("1 234", edit.text.toString())
    }
}
