package autopayment

import java.io.Serializable
import java.math.BigDecimal

/**
 * The range an auto-payment amount must fall in, both ends inclusive (no file held it; written
 * from its callers: the mapper builds it from the server's limits, the auto-payment state and
 * screen compare amounts with its ends). BalanceLimit and ScheduleLimit hold it under the name
 * Money.
 */
class AmountRange(
    val min: BigDecimal,
    val max: BigDecimal,
) : Serializable
