/*
 * Receives redirect URIs, cancellation and an execute trigger for a redirect flow.
 */
package app.payment.ui3

import android.net.Uri

interface RedirectHandler {

    fun onCancel()

    fun onUrlReceived(uri: Uri)

    fun execute()
}
