/*
 * Wraps one PaymentSchedule, one element of a scoring option's tariff list.
 */
package payment.scoring

class ScheduleContainer(
    val schedule: PaymentSchedule
)
