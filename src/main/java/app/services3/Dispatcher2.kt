/*
 * Contract for requesting attestation; the outcome arrives through the callback.
 */
package app.services3

import android.content.Context

interface Dispatcher2 {

    fun requestAttestation(context: Context, nonce: ByteArray?, apiKey: String,
        jwsServiceCallback: JwsServiceCallback
    )
}
