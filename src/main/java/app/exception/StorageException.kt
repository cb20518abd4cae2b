/*
 * Exception type carrying a message string and no chained cause.
 */
package app.exception

class StorageException(msg: String) : Exception(msg)
