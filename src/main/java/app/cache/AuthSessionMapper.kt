/*
 * Converts an AppState into an AuthSession by delegating to the toPaymentStatus extension
 * function.
 */
package app.cache

import app.auth.AuthSession
import app.mapper.toPaymentStatus
import app.state.AppState

/**
 * Mapper for authentication session state
 */
internal object AuthSessionMapper : (AppState) -> AuthSession {
    override fun invoke(appState: AppState): AuthSession = appState.toPaymentStatus()
}
