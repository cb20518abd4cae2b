package payments.limits

/**
 * Amount travels as a String, so parsing and decimal precision happen outside this class.
 */
class PaymentRequest(
    @G7.c_2("condition")
    private val condition: PaymentCondition,

    @G7.c_2("amount")
    private val amount: String,

    @G7.c_2("confirmConditionsAfterPayment")
    private val confirmConditionsAfterPayment: Boolean,
)
