/*
 * Maps payment method type strings to enum constants and falls back to UNKNOWN when nothing
 * matches.
 */
package payment.model

/**
 * Тип способа оплаты
 */
enum class PaymentMethodType(val type: String) {
    MTS_DENGI_BANK_CARD("mtsDengiBankCard"),
    MTS_DENGI_BANK_CARD_FULL_FORMAT("mtsDengiBankCardFullFormat"),
    SBP_TOKEN("sbpToken"),
    MTS_BANK_CARD("mtsBankCard"),
    MTS_BANK_NEW_CARD("mtsBankNewCard"),
    BOUND_CARD("boundCard"),
    MTS_CHARGING("mtsCharging"),
    MTS_MOBILE_COMMERCE("mtsMobileCommerce"),
    E_MONEY_ACCOUNT("emoneyAccount"),
    EXT_MOBILE_COMMERCE("extMobileCommerce"),
    APPLE_PAY("applePay"),
    GOOGLE_PAY("googlePay"),
    SAMSUNG_PAY("samsungPay"),
    SBP("sbp"),
    NEW_CARD("newCard"),
    OTHER_BANK_NEW_CARD("otherBankNewCard"),
    E_WALLET_BINDING("eWalletBinding"),
    PROMISED_PAYMENT("promisedPayment"),
    CARD_TOKEN("cardToken"),

    /**
     * Неизвестный тип.
     */
    UNKNOWN("");

    /**
     * find compares both sides lowercased, so "sbpToken", "SBPTOKEN" or "sbptoken" all give
     * SBP_TOKEN. A null input never equals any constant's lowercased string and so yields UNKNOWN,
     * and an empty string matches UNKNOWN itself.
     */
    companion object {
        @JvmStatic
        fun find(type: String?) =
            entries.firstOrNull { cardType -> cardType.type.lowercase() == type?.lowercase() }
                ?: UNKNOWN
    }
}
