/*
 * Maps authorization type strings to constants, and null or unmatched strings resolve to UNKNOWN.
 */
package payment.auth

enum class AuthType2(val value: String) {
    CARD3DS("card3ds"),
    CARD3DS2("card3ds2"),
    OTP("otp"),
    EXT_AUTH("extAuth"),
    UNKNOWN("");

    companion object {
        @JvmStatic
        fun fromValue(type: String?): AuthType2 = values().find { it.value == type } ?: UNKNOWN
    }
}
