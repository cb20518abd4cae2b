/*
 * Exception type holding just a message string and no cause.
 */
package app.exception

class NetworkException(msg: String) : Exception(msg)
