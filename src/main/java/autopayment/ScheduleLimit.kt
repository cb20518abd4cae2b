package autopayment

import java.io.Serializable

/**
 * Only an amount is held for scheduled limits, unlike the three-part balance limit.
 */
class ScheduleLimit(
    val amount: Money
) : Serializable
