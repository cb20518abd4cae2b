/*
 * Turns a stored profile phone number into a display string. The input is first normalized to
 * international form with a leading plus. It is then parsed with libphonenumber to read its
 * country calling code. The five codes in CountryCode are rendered by MaskedPhoneFormatter with
 * that country's mask, and any other code uses libphonenumber's INTERNATIONAL format.
 */
package app.contact

import android.content.Context
import com.google.i18n.phonenumbers.PhoneNumberUtil
import maskinput.FormatRequest
import phonemask.MaskedPhoneFormatter

object PhoneFormatter {

    fun format(context: Context, profileNumber: String): String {
        var number = profileNumber
        // A number starting with "77" gets one more leading 7, so "77012" becomes "777012".
        if (number.startsWith("77")) {
            number = 7.toString() + number
        }
        if (!number.startsWith("+")) {
            number = "+".plus(number)
        }
        try {
            val phoneNumberUtil = PhoneNumberUtil.getInstance()
            // With an empty default region, parsing succeeds only for numbers that begin with "+",
            // which is why the plus is added above.
            val numberProto = phoneNumberUtil.parse(number, "")
            val countryCode = numberProto.countryCode
            number = if (countryCode == CountryCode.RUS.code) {
                MaskedPhoneFormatter(CountryCode.RUS.mask).let {
                    // substring(2) drops "+7" so only the remaining digits go into the mask, which
                    // already starts with "+7".
                    it.format(FormatRequest(number.substring(2), number.length), false)
                }.result.text
            } else if (countryCode == CountryCode.UA.code) {
                MaskedPhoneFormatter(CountryCode.UA.mask).let {
                    // For three-digit codes, substring(4) drops "+" and the code, for example
                    // "+380" from "+380501234567".
                    it.format(FormatRequest(number.substring(4), number.length), false)
                }.result.text
            } else if (countryCode == CountryCode.ARM.code) {
                MaskedPhoneFormatter(CountryCode.ARM.mask).let {
                    it.format(FormatRequest(number.substring(4), number.length), false)
                }.result.text
            } else if (countryCode == CountryCode.AZ.code) {
                MaskedPhoneFormatter(CountryCode.AZ.mask).let {
                    it.format(FormatRequest(number.substring(4), number.length), false)
                }.result.text
            } else if (countryCode == CountryCode.GEO.code) {
                MaskedPhoneFormatter(CountryCode.GEO.mask).let {
                    // Here the whole string, plus sign included, is passed to the mask.
                    it.format(FormatRequest(number, number.length), false)
                }.result.text
            } else {
                phoneNumberUtil.format(numberProto, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
            }
        } catch (e: Exception) {
            // keep the unformatted number if parsing or masking fails
        }
        // On failure the result is the normalized string, with any added 7 and "+", not the raw
        // input.
        return number
    }

    /**
     * Each mask already begins with its own calling code.
     */
    enum class CountryCode(val code: Int, val mask: String) {
        RUS(7, "+7 [000] [000]-[00]-[00]"),
        UA(380, "+380 [00] [000]-[00]-[00]"),
        ARM(374, "+374 [00] [00]-[00]-[00]"),
        AZ(994, "+994 [00] [000]-[00]-[00]"),
        GEO(995, "+995 [00] [000]-[00]-[00]"),
    }
}
