/*
 * Wraps the single date that a scheduled condition refers to.
 */
package autopay

import java.util.Date

class FixedDateSchedule(
    val fixedDate: Date
)
