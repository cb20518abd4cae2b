/*
 * Returns the current session id held by the owner's fingerPrinter, or null when it has none.
 */
package ru.telvolin.analytics.sdk

internal class FingerprintFetchTask(
    private val owner: FingerprintRepository
) {

    fun run(): String? {
        return owner.fingerPrinter.sessionId
    }
}
