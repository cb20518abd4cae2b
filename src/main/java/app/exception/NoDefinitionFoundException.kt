/*
 * Exception type built from a message alone, without a cause.
 */
package app.exception

@Deprecated(message = "Will be renamed in NoDefinitionFoundException")
class NoDefinitionFoundException(msg: String) : Exception(msg)
