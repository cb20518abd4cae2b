/*
 * Implements Logger2 so that every method, including both error overloads, discards its input. It
 * is the logger behind Services' lazy default.
 */
package app.push2

import app.push.api.Logger2

class NoOpLogger : Logger2 {
    override fun d(logTag: String, message: String?) {
    }

    override fun e(logTag: String, message: String?) {
    }

    override fun a(logTag: String, message: String?) {
    }

    override fun e(logTag: String, message: String?, throwable: Throwable?) {
    }
}
