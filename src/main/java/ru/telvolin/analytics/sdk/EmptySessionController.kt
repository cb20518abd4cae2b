/*
 * Implements WebSessionDao with no real session: each observe method wraps a fresh
 * MutableSharedFlow that nothing can emit into, so collectors wait without ever receiving a value,
 * and every lookup returns a fixed default (an empty Session, -1, or an empty string) whatever
 * arguments it gets.
 */
package ru.telvolin.analytics.sdk

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import ru.telvolin.analytics.sdk.logger.Logger

internal class EmptySessionController : WebSessionDao {

    init {
        Logger.v("MTSA_SESSION", "Init empty controller")
    }

    override fun observeValues() = MutableSharedFlow<String>().asSharedFlow()

    override fun observeUpdates() = MutableSharedFlow<String>().asSharedFlow()

    override fun observeChanges() = MutableSharedFlow<String>().asSharedFlow()

    override suspend fun getSession(
        forceLoad: Boolean,
        trackSessionChange: Boolean
    ): Session {
        return Session()
    }

    override fun getIntValue(sessionId: String, deeplinkRoute: String): Int {
        return -1
    }

    override suspend fun getWebSessionQueryItemAsync(route: String): String {
        return ""
    }

    override fun getWebSessionQueryItemBlocking(url: String): String {
        return ""
    }
}
