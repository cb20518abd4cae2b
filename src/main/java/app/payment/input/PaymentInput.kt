/*
 * Sealed serializable base; each new instance gets its own random UUID string.
 */
package app.payment.input

import java.io.Serializable
import java.util.UUID

sealed class PaymentInput: Serializable {
    val uuid: String = UUID.randomUUID().toString()
}
