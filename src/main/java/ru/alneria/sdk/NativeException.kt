/*
 * Runtime exception carrying only a message, with no cause attached.
 */
package ru.alneria.sdk

class NativeException (message: String) : RuntimeException(message)
