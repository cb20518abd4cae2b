/*
 * Pairs a date kept as plain text with a hint that has no getter.
 */
package autopayment

import java.io.Serializable

class DateHint(
    val date: String,
    private val hint: String?,
) : Serializable
