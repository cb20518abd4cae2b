/*
 * Exception type constructed from a single message, with no cause attached.
 */
package app.exception

class ValidationException(msg: String) : Exception(msg)
