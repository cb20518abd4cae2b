/*
 * Adapts a plain callback to a Boolean-returning function: it runs the callback, then always
 * returns false.
 */
package ru.telvolin.analytics.sdk

class CallbackThenFalse(private val callback: () -> Unit) : () -> Boolean {
    override fun invoke(): Boolean {
        callback()
        return false
    }

}
