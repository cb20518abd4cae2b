/*
 * Holds a nullable flag on whether a recurrent payment tool exists.
 */
package app.execution

class RecurrentPaymentExecution(
	val recurrentPaymentToolExist: Boolean?
)
