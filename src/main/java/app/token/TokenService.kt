/*
 * Requests a token for a context and scope; the listener receives either the token id or a
 * throwable.
 */
package app.token

import android.content.Context

interface TokenService {
    fun requestToken(context: Context, scope: String, callback: TokenServiceListener)

    interface TokenServiceListener {
        fun onTokenReceived(tokenId: String)
        fun onTokenError(ex: Throwable)
    }
}
