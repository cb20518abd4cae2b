/*
 * Serializable pair of display text and the external URL it points to.
 */
package payment.model

import java.io.Serializable

class ExternalLink(
    val text: String,
    val extUrl: String
) : Serializable
