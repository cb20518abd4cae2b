package app.payment.ui2

/**
 * Amount input mode for [PaymentItem.LimitedItem] and [PaymentItem.RangeItem].
 */
enum class AmountMode {
    RECOMMENDATION,

    /**
     * Default amount mode. RECOMMENDATION and INIT are the alternatives; their handling lies with
     * the code that reads this enum.
     */
    DEFAULT,

    INIT
}
