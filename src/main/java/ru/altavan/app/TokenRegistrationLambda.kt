/*
 * Acts as a suspend function object: when it is invoked, it asks the owner to run a registration
 * block that registers the token with type FCM.
 */
package ru.altavan.app

import kotlinx.coroutines.CoroutineScope

/**
 * Логика запуска регистрации FCM-токена.
 */
internal class TokenRegistrationLambda(
    private val owner: PushTokenRegistrar,
    private val token: String?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.runRegistration {
            // If token is null, the !! throws a NullPointerException inside the block that
            // runRegistration runs.
            owner.registerToken(newToken = token!!, type = "FCM")
        }
    }
}
