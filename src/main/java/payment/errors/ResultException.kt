/*
 * Declares a Throwable that carries only a message, with no cause.
 */
package payment.errors

class ResultException(message: String) : Throwable(message)
