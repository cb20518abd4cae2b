/*
 * Exception that carries a message and keeps the given parent as its cause.
 */
package app.exception

class ParentChainedException(msg: String, parent: Exception) : Exception(msg, parent)
