/*
 * Logging contract with info, debug and error levels, plus an exception variant.
 */
package app.services3

interface Logger2 {

    fun info(logTag: String, message: String?)

    fun d(logTag: String, message: String?)

    fun e(logTag: String, message: String?)

    fun e(logTag: String, message: String?, exception: Throwable?)

}
