/*
 * Couples a payment kind with the payment tool that holds its authorization step.
 */
package payment.auth

class Confirmation(
        private val entity: PaymentKind,
        val tool: PaymentTool
)
