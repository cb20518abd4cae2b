package payment.model

/**
 * Тип карты
 */
enum class CardType2(val value: String) {
    MASTERCARD("MASTERCARD"),
    MIR("MIR"),
    VISA("VISA"),
    MAESTRO("MAESTRO"),
    CUP("CUP"),

    /**
     * Привязка новой карты
     */
    NEW_CARD("NEW_CARD"),

    /**
     * Google Pay
     */
    GOOGLE_PAY("GOOGLE_PAY"),

    /**
     * Samsung Pay
     */
    SAMSUNG_PAY("SAMSUNG_PAY"),

    /**
     * Система быстрых платежей
     */
    SBP("SBP"),

    /**
     * Has no doc comment; matched like any other type by its exact value.
     */
    PROMISED_PAYMENT("PROMISED_PAYMENT"),

    /**
     * Неизвестный тип карты.
     */
    UNKNOWN("");

    /**
     * Lookup is exact and case-sensitive; null or any unmatched string, including a lowercase
     * name, yields UNKNOWN.
     */
    companion object {
        @JvmStatic
        fun fromValue(type: String?): CardType2 =
            entries.firstOrNull { card -> card.value == type } ?: UNKNOWN
    }

}
