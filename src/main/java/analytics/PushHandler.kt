package analytics

import android.content.Intent
import builder.PopupBuilder
import client.PushWooshClient
import ff.h0_2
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
        // Registration runs on the context from h0_2.c() and suspends the caller until it
        // completes.
        withContext(h0_2.c()) {
            TokenRegistrar.register(token)
        }
    }

    override suspend fun unregisterToken(token: String) {
        withContext(h0_2.c()) {
            TokenUnregistrar.unregister(token)
        }
    }

    override suspend fun clearTokens() {
        withContext(h0_2.c()) {
            // Configure how popups are presented, then start the push client
            PopupManager.show(
                PopupBuilder().setPosition(PopupPosition.BOTTOM).setEnterAnimation(PopupEnterAnimation.SLIDE_UP).setExitAnimation(
                    PopupExitAnimation.SLIDE_DOWN
                ).setBackgroundEffect(PopupEffect.NONE).setSize(PopupSize.FULL_SCREEN).setCancelable(false).setDuration(300)
            )
            // The push client starts only after the popup settings are handed to PopupManager, so
            // the presentation is in place before it runs.
            pushWoosh.start()
        }
    }

    override fun extractToken(intent: Intent?): String {
        // A missing intent, missing extras or missing "PUSH_RECEIVE_EVENT" entry all yield an
        // empty string rather than null, so callers cannot tell these cases apart from an empty
        // value.
        return intent?.extras?.getString("PUSH_RECEIVE_EVENT") ?: ""
    }
}
