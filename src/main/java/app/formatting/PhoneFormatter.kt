/*
 * Formats a profile phone number for display. The raw string is given a leading plus and parsed
 * with libphonenumber to learn its country code. Codes listed in CountryCode go through a
 * MaskedPhoneFormatter built from that entry's mask, and any other code uses libphonenumber's
 * international format. Any exception along the way returns the normalized string unchanged.
 */
package app.formatting

import android.content.Context
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber
import phonemask.MaskedPhoneFormatter
import maskinput.FormatRequest

object PhoneFormatter {
	enum class CountryCode(val code: Int, val mask: String) {
		RUS(7, "+7 [000] [000]-[00]-[00]"),
		UA(380, "+380 [00] [000]-[00]-[00]"),
		ARM(374, "+374 [00] [00]-[00]-[00]"),
		AZ(994, "+994 [00] [000]-[00]-[00]"),
		GEO(995, "+995 [00] [000]-[00]-[00]")
	}

	fun formatPhone(context: Context, profileNumber: String): String {
		// A number starting with "77" gets an extra 7 in front, e.g. "77011234567" becomes
		// "777011234567".
		var phone: String = if (profileNumber.startsWith("77")) "7$profileNumber" else profileNumber
		// parse is called with no default region, so the number must carry its own + prefix to be
		// read as international.
		if (!phone.startsWith("+")) phone = "+$phone"
		try {
			val parsedPhone: PhoneNumber
			val formattedPhone: String?
			parsedPhone = PhoneNumberUtil.getInstance().parse(phone, "")
			// Known countries are formatted with their own mask, the rest in international format
			when (parsedPhone.countryCode) {
				CountryCode.RUS.code -> {
					val fragment = MaskedPhoneFormatter(CountryCode.RUS.mask)
					// Cuts off "+7" so the mask gets only the digits after the country code, e.g.
					// "+79001234567" passes "9001234567".
					val formatRequest = FormatRequest(phone.substring(2, phone.length), phone.length)

					formattedPhone = fragment.format(
						formatRequest, withPrefix = false
					).result.text
				}
				CountryCode.UA.code -> {
					val fragment = MaskedPhoneFormatter(CountryCode.UA.mask)
					// Cuts off the four characters of "+380".
					val formatRequest = FormatRequest(phone.substring(4, phone.length), phone.length)

					formattedPhone = fragment.format(
						formatRequest, withPrefix = false
					).result.text
				}
				CountryCode.ARM.code -> {
					val fragment = MaskedPhoneFormatter(CountryCode.ARM.mask)
					val formatRequest = FormatRequest(phone.substring(3, phone.length), phone.length)
					formattedPhone = fragment.format(
						formatRequest, withPrefix = false
					).result.text
				}
				CountryCode.AZ.code -> {
					val fragment = MaskedPhoneFormatter(CountryCode.AZ.mask)
					// Cuts off the four characters of "+994".
					val formatRequest = FormatRequest(phone.substring(4, phone.length), phone.length)

					formattedPhone = fragment.format(
						formatRequest, withPrefix = false
					).result.text
				}
				CountryCode.GEO.code -> {
					val fragment = MaskedPhoneFormatter(CountryCode.GEO.mask)
					val formatRequest = FormatRequest(phone, phone.length)

					formattedPhone = fragment.format(
						formatRequest, withPrefix = false
					).result.text
				}
				else -> formattedPhone = PhoneNumberUtil.getInstance()
					.format(parsedPhone, PhoneNumberFormat.INTERNATIONAL)
			}
			// A null result makes !! throw, which the catch below turns into the normalized phone.
			return formattedPhone!!
		} catch (e: Exception) {
			// Reached on parse errors as well as on any failure inside the mask formatters.
			return phone
		}
	}
}
