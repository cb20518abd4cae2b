/*
 * Groups optional balance and schedule limits, and either may be null.
 */
package autopayment

import java.io.Serializable

class LimitSettings(
    val balance: BalanceLimit?,
    val schedule: ScheduleLimit?
) : Serializable
