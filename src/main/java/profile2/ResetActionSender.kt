/*
 * Emits the ShowSupport effect on the given store and leaves the state unchanged.
 */
package profile2

import store.StoreScope
import store.sendEffect

internal class ResetActionSender : suspend (StoreScope<ProfileState, ProfileEvent2>) -> Unit {

    override suspend fun invoke(store: StoreScope<ProfileState, ProfileEvent2>) {
        store.sendEffect(ProfileEvent2.ShowSupport)
    }
}
