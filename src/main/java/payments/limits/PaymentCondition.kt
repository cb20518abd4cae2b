package payments.limits

/**
 * Both parts default to null, so an empty condition carries neither balance nor schedule rules.
 */
class PaymentCondition(
    @G7.c_2("balance")
    private val balance: BalanceLimits? = null,

    @G7.c_2("schedule")
    private val schedule: PaymentSchedule? = null,
)
