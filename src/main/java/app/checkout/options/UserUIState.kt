/*
 * Serializable UI state recording which contact method is checked, with EMAIL as the default.
 */
package app.checkout.options

import java.io.Serializable

data class UserUIState(
    val fragmentCheckType: ContactMethod = ContactMethod.EMAIL
) : Serializable
