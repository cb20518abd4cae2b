package payments.limits

import java.util.Date

/**
 * The fixed date is required and non-null; schedules without one cannot be built.
 */
class PaymentSchedule(
    @G7.c_2("fixedDate")
    private val fixedDate: Date,
)
