package app.util3

import android.content.Context
import android.telephony.TelephonyManager

class PhoneNumberHelper(
    private val context: Context
) {
    private val phoneUtil by lazy {
        H7.f_2.w()
    }

    companion object

    fun getCountryIso(): String {
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // Returns an empty string when no network country is available.
        return tm.networkCountryIso
    }

    fun formatPhoneNumber(number: String): String? {
        try {
            // The number is parsed with "RU" as the default region, regardless of getCountryIso.
            val swissNumberProto: H7.k_2 = phoneUtil.X(number, "RU")
            return phoneUtil
                .E(swissNumberProto)
        } catch (ex: H7.e_2) {
            // the number could not be parsed
        }
        // Null means the number failed to parse.
        return null
    }
}
