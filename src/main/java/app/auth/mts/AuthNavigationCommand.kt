/*
 * Defines the closed set of navigation commands. The data objects carry nothing, while each data
 * class carries the argument its destination needs. Because the class is sealed, a consumer can
 * match every case in an exhaustive when.
 */
package app.auth.mts

import ru.altavan.core_flagr.api.entity.AuthMethodConfig
import ru.altavan.feature_auth.api.EnterPhoneArgument
import ru.altavan.feature_auth.api.SmsCodeArgument
import ru.altavan.feature_elrinia_method.api.PaymentMethodsArgument

sealed class AuthNavigationCommand {
    data object ShowMap : AuthNavigationCommand()
    data object ShowVelviTix : AuthNavigationCommand()
    data object Exit : AuthNavigationCommand()
    data class ShowMelbeVelMethodScreen(val paymentMethodsArgument: PaymentMethodsArgument) :
        AuthNavigationCommand()

    data class ShowEnterCode(
        val authProvider: AuthMethodConfig.AuthProvider,
        val smsCodeArgument: SmsCodeArgument
    ) : AuthNavigationCommand()

    data class NavigateToNativeAuth(
        val argument: EnterPhoneArgument
    ) : AuthNavigationCommand()

    /**
     * The message defaults to an empty string, so an error command can be built without any text.
     */
    data class ShowError(val msg: String = "") : AuthNavigationCommand()
}
