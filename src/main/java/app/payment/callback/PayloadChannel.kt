/*
 * Interface for sending payloads, observing nullable results, awaiting completion.
 */
package app.payment.callback

import kotlinx.coroutines.flow.Flow

interface PayloadChannel {

    val resultFlow: Flow<String?>

    fun send(payload: String)

    @Throws(InterruptedException::class)
    fun awaitCompletion()
}
