/*
 * Pairs an optional payment operation with an optional recurrent payment execution.
 */
package app.execution

import payment.model.PaymentOperation

class ExecutionResult(
	val result: PaymentOperation?,
	val execution: RecurrentPaymentExecution?,
)
