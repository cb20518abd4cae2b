/*
 * Exception type that carries only a message text, with no cause.
 */
package app.exception

@Deprecated(message = "Will be renamed in ApplicationAlreadyStartedException")
class ApplicationAlreadyStartedException(msg: String) : Exception(msg)
