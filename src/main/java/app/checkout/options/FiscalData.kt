/*
 * Immutable contact details and chosen ContactMethod for fiscal data; every field defaults to
 * null, or false for isAvailable.
 */
package app.checkout.options

import java.io.Serializable

public data class FiscalData(
    val phone: String? = null,
    val email: String? = null,
    val fiscalType: ContactMethod? = null,
    val isAvailable: Boolean = false,
) : Serializable
