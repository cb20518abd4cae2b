package app.menu

import store.StoreScope
import store.dispatch
import auth5.MelsaLioType
import ru.altavan.feature_auth.api.MelsaLioArgument

/**
 * Runs as a menu step against the store scope and dispatches at most one action.
 */
internal class PhoneAuthStep : suspend (StoreScope<MenuState, MenuAction>) -> Unit {
    // Only the digits of the profile phone number are passed on to MTS ID
    override suspend fun invoke(
        scope: StoreScope<MenuState, MenuAction>
    ) = scope.state.profile?.phoneNumber?.let {
        // With no profile or no phone number nothing is dispatched; "+7 (912) 345-67-89" is sent
        // as "79123456789".
        MenuAction.ShowMtsIdConnection(
            argument = MelsaLioArgument(
                type = MelsaLioType.MTS_ID_CONNECTION,
                phoneNumber = it.filter { symbol -> symbol.isDigit() }
            )
        )
    }?.let { dispatch(scope = scope, action = it) } ?: Unit
}
