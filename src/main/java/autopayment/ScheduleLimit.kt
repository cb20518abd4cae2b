package autopayment

import java.io.Serializable
import autopayment.AmountRange as Money // the amounts here are ranges (min..max)

/**
 * Only an amount is held for scheduled limits, unlike the three-part balance limit.
 */
class ScheduleLimit(
    val amount: Money
) : Serializable
