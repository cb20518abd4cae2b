/*
 * Argument exception whose message is required and cause optional.
 */
package app.errors

class MessageException(override val message: String, override val cause: Throwable? = null) :
    IllegalArgumentException(message, cause)
