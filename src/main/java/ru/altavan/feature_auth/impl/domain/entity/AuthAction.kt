/*
 * Closed set of four auth actions, so a Kotlin when over AuthAction can cover every case without
 * an else branch.
 */
package ru.altavan.feature_auth.impl.domain.entity

import ru.altavan.core_flagr.api.entity.AuthMethodConfig
import ru.altavan.feature_auth.api.SmsCodeArgument

sealed class AuthAction  {
    data class ShowCodeScreen(
        val authProvider: AuthMethodConfig.AuthProvider,
        val smsCodeArgument: SmsCodeArgument,
    ): AuthAction()

    data object RequestHCaptcha: AuthAction()

    data object ShowMap: AuthAction()

    /**
     * The message may be omitted, in which case it is null.
     */
    data class ShowError(val message: String? = null): AuthAction()
}
