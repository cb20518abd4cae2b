/*
 * Exception type whose only content is the given message string.
 */
package app.exception

class ParseException(s: String) : Exception(s)
