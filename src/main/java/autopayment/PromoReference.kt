/*
 * Serializable pair of display text and an external URL, both non-null.
 */
package autopayment

import java.io.Serializable

class PromoReference(
    val text: String,
    val extUrl: String
) : Serializable
