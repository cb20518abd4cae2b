/*
 * Serializable promo with a required title and an optional reference.
 */
package autopayment

import java.io.Serializable

class Promo(
    val title: String,
    val reference: PromoReference?
) : Serializable
