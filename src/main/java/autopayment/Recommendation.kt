/*
 * Carries a checkbox flag plus optional amount and date hints together.
 */
package autopayment

import java.io.Serializable

class Recommendation(
    val checkboxIsSelected: Boolean,
    val amount: AmountHint?,
    val date: DateHint?
) : Serializable
