/*
 * Sets ride notifications to enabled in the store state. It then emits an effect to show the
 * verification info.
 */
package profile2

import store.StoreScope
import store.sendEffect
import store.updateState

internal class EnableFlagUpdater : suspend (StoreScope<ProfileState, ProfileEvent>) -> Unit {

    override suspend fun invoke(store: StoreScope<ProfileState, ProfileEvent>) {
        store.updateState { state.copy(rideNotificationsEnabled = true) }
        store.sendEffect(ProfileEvent.ShowCyviRioVerificationInfo)
    }
}
