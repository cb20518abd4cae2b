/*
 * Implements PushTokenStore by passing tokens to TokenRegistrar and TokenUnregistrar and by
 * reading a token from an Intent's extras. Each suspend method switches to Dispatchers.Main, so
 * callers suspend until that work finishes. clearTokens shows a bottom, full-screen,
 * non-cancelable popup and then starts the wrapped push client.
 */
package analytics

import android.content.Intent
import builder.PopupBuilder
import push.PushWooshClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import options.PopupEffect
import options.PopupEnterAnimation
import options.PopupExitAnimation
import options.PopupPosition
import options.PopupSize
import popup.PopupManager
import app.preferences.PushTokenStore
import registration.TokenRegistrar
import unregistration.TokenUnregistrar

class PushHandler(private val pushWoosh: PushWooshClient) : PushTokenStore {
    override suspend fun saveToken(token: String) {
        // Registration runs on the context from Dispatchers.Main and suspends the caller until it
        // completes.
        withContext(Dispatchers.Main) {
            TokenRegistrar.register(token)
        }
    }

    override suspend fun unregisterToken(token: String) {
        withContext(Dispatchers.Main) {
            TokenUnregistrar.unregister(token)
        }
    }

    override suspend fun clearTokens() {
        withContext(Dispatchers.Main) {
            // Configure how popups are presented, then start the push client
            PopupManager.show(
                PopupBuilder().setPosition(PopupPosition.BOTTOM).setEnterAnimation(PopupEnterAnimation.SLIDE_UP).setExitAnimation(
                    PopupExitAnimation.SLIDE_DOWN
                ).setBackgroundEffect(PopupEffect.NONE).setSize(PopupSize.FULL_SCREEN).setCancelable(false).setDuration(300)
            )
            // The client starts only after PopupManager.show returns, and both calls run on the
            // main context.
            pushWoosh.start()
        }
    }

    override fun extractToken(intent: Intent?): String {
        // Returns an empty string rather than null when the intent is null, has no extras, or
        // lacks a PUSH_RECEIVE_EVENT string.
        return intent?.extras?.getString("PUSH_RECEIVE_EVENT") ?: ""
    }
}
