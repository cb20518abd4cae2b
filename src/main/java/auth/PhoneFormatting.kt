/*
 * Formats a phone string in international style for an optional region code, and derives a digit
 * mask from that format.
 */
package auth

import com.google.i18n.phonenumbers.PhoneNumberUtil

fun String.formatInternational(phoneNumberUtil: PhoneNumberUtil, countryCode: String?): String {
  val code = countryCode?.uppercase()
  return phoneNumberUtil.format(phoneNumberUtil.parse(this, code), PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
}

// Replaces every non-zero digit with 0 to get a number pattern.
fun String.maskDigits(phoneNumberUtil: PhoneNumberUtil, countryCode: String?): String {
  return formatInternational(phoneNumberUtil, countryCode).replace("[1-9]".toRegex(), "0")
}
