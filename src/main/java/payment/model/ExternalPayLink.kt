/*
 * Serializable holder of an external payment URL, which may be null.
 */
package payment.model

import java.io.Serializable

class ExternalPayLink(
    private val url: String?
) : Serializable
