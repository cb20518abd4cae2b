/*
 * Optional phone and email, each of which defaults to null when not given.
 */
package payment.auth

class ContactInfo(
        val phone: String? = null,
        val email: String? = null
)
