/*
 * Emits an effect that opens the MTS_ID_CONNECTION flow, passing the current profile's phone
 * number.
 */
package profile2

import auth5.MelsaLioType
import ru.altavan.feature_auth.api.MelsaLioArgument
import store.StoreScope
import store.sendEffect

internal class PhoneAuthSender : suspend (StoreScope<ProfileState, ProfileEvent2>) -> Unit {

    override suspend fun invoke(store: StoreScope<ProfileState, ProfileEvent2>) {
        // If the profile or its phone number is null, no effect is sent.
        store.state.profile?.phoneNumber?.let { phone ->
            store.sendEffect(
                ProfileEvent2.ShowMtsIdConnection(
                    argument = MelsaLioArgument(
                        flow = MelsaLioType.MTS_ID_CONNECTION,
                        phoneNumber = phone
                    )
                )
            )
        }
    }
}
