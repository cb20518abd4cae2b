package profile2

import store.StoreScope
import store.sendEffect

/**
 * Sends only the support effect and leaves state unchanged.
 */
internal class ResetActionSender : suspend (StoreScope<ProfileState, ProfileEvent>) -> Unit {

    override suspend fun invoke(store: StoreScope<ProfileState, ProfileEvent>) {
        store.sendEffect(ProfileEvent.ShowSupport)
    }
}
