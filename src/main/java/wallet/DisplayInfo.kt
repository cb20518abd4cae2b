/*
 * Holds the optional schedule rows, description lines and card notice shown together.
 */
package wallet

import app.icon.BankCardInfo

class DisplayInfo constructor(
    val schedule: List<ScheduleEntry>?,
    val descriptions: List<String>?,
    val notice: BankCardInfo?
)
