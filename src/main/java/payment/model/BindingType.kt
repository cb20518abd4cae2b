/*
 * Maps binding-type strings to enum constants, and returns UNKNOWN for any string that matches no
 * other constant.
 */
package payment.model

enum class BindingType(val bindingType: String) {
    MTS_ACCOUNT("MTS_ACCOUNT"),

    /**
     * Привязанная карта
     */
    BOUND_CARD("BOUND_CARD"),

    /**
     * Анонимная карта
     */
    ANONYMOUS_CARD("ANONYMOUS_CARD"),

    /**
     * Е-счёт
     */
    EMONEY_ACCOUNT("EMONEY_ACCOUNT"),

    /**
     * Стороняя карта
     */
    GENERAL_CARD("GENERAL_CARD"),

    /**
     * Внешне токенизированная карта
     */
    EXTERNALLY_TOKENIZED_CARD("EXTERNALLY_TOKENIZED_CARD"),

    /**
     * Счёт в банке
     */
    BANK_ACCOUNT("BANK_ACCOUNT"),

    UNKNOWN("");

    companion object {
        /**
         * Compares strings exactly and is case-sensitive, so "bound_card" yields UNKNOWN, not
         * BOUND_CARD.
         */
        @JvmStatic
        fun fromType(type: String) =
            entries.firstOrNull { it.bindingType == type } ?: UNKNOWN
    }
}
