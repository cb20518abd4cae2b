/*
 * Maps kind strings by exact match, so "Payment" or null yields UNKNOWN.
 */
package payment.auth

enum class PaymentKind(val value: String) {
    PAYMENT("payment"),
    SUBSCRIPTIONS("subscriptions"),
    UNKNOWN("");

    companion object {
        @JvmStatic
        fun fromValue(type: String?): PaymentKind = values().find { it.value == type } ?: UNKNOWN
    }

}
