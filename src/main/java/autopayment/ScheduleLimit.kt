package autopayment

import java.io.Serializable
import payment.model.Money

/**
 * Only an amount is held for scheduled limits, unlike the three-part balance limit.
 */
class ScheduleLimit(
    val amount: Money
) : Serializable
