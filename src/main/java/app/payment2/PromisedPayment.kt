/*
 * Serializable holder of one optional url, kept private.
 */
package app.payment2

import java.io.Serializable

class PromisedPayment(
    private val url: String?
) : Serializable
