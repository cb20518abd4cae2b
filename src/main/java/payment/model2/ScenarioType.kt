/*
 * Enum of payment scenarios whose type strings are turned back into constants by fromType. The
 * lookup falls back to UNKNOWN, so it never returns null.
 */
package payment.model2

enum class ScenarioType(val type: String) {
    PAYMENT("payment"),
    PAYMENT_TOKEN_CREATE("paymentTokenCreate"),
    SUBSCRIPTION_CREATE("subscriptionCreate"),
    SUBSCRIPTION_PAYMENT_TOOL_UPDATE("subscriptionPaymentToolUpdate"),
    SUBSCRIPTION_CREATE_DELAYED("subscriptionCreateDelayed"),
    SUBSCRIPTION_RECOVERY("subscriptionRecovery"),
    CARD_TOKEN_CREATE("cardTokenCreate"),

    // only manual setup
    REFILL("only manual setup"),

    // only manual setup
    REFILL_LEWIS("only manual setup"),

    // only manual setup
    CARD_REGISTER("only manual setup"),

    // only manual setup
    MINI_WIDGET("only manual setup"),

    UNKNOWN("");

    companion object {
        @JvmStatic
        fun fromType(scenarioType: String?): ScenarioType {
            // "preAuthPayment" is mapped to PAYMENT before the general lookup. Any other string
            // returns the first constant whose type equals it, so "only manual setup" always gives
            // REFILL and never the later constants that share that text. Null matches no type and
            // yields UNKNOWN.
            return when (scenarioType) {
                "preAuthPayment" -> PAYMENT
                else -> return entries.firstOrNull { it.type == scenarioType } ?: UNKNOWN
            }
        }
    }
}
