/*
 * Groups a registration session's ids, binding and authorization step, all nullable.
 */
package app.binding

import payment.auth.AuthorizationStep

class RegisterSession(
    val sessionId: String?,
    private val paymentToolId: String?,
    val binding: CardBinding?,
    val registerProcess: AuthorizationStep?,
)
