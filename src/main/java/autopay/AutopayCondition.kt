/*
 * Bundles an optional balance rule and an optional date schedule.
 */
package autopay

class AutopayCondition(
    val balance: BalanceLimits? = null,
    val schedule: FixedDateSchedule? = null
)
