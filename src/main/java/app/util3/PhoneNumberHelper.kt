/*
 * Reads the network country code from the telephony service and maps a phone number string to the
 * region code libphonenumber assigns to it.
 */
package app.util3

import android.content.Context
import android.telephony.TelephonyManager
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber

class PhoneNumberHelper(
    private val context: Context
) {
    private val phoneUtil by lazy {
        PhoneNumberUtil.getInstance()
    }

    companion object

    fun getCountryIso(): String {
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // Android gives a lowercase ISO country code here, which can be empty when the device is
        // not on a network.
        return tm.networkCountryIso
    }

    fun formatPhoneNumber(number: String): String? {
        try {
            // A number without a leading "+" is parsed as if dialled in region "RU".
            val swissNumberProto: Phonenumber.PhoneNumber = phoneUtil.parse(number, "RU")
            // The region code can be null even after a successful parse. Unparseable input returns
            // null below.
            return phoneUtil
                .getRegionCodeForNumber(swissNumberProto)
        } catch (ex: NumberParseException) {
            // the number could not be parsed
        }
        return null
    }
}
