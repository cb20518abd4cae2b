/*
 * Picks which subscription-management screen to open and emits it as a one-off effect on the
 * store. The choice depends only on the isMts flag given at construction.
 */
package profile2

import store.StoreScope
import store.sendEffect

internal class CpfChangeUpdater(
    private val isMts: Boolean,
    private val viewModel: ProfileViewModel,
    private val productExternalId: String,
    private val isPremiumActive: Boolean?,
) : suspend (StoreScope<ProfileState, ProfileEvent2>) -> Unit {

    override suspend fun invoke(store: StoreScope<ProfileState, ProfileEvent2>) {
        if (!isMts) {
            store.sendEffect(ProfileEvent2.OnOpenSubscriptionManagement(productExternalId))
            return
        }

        // notify it is mts premium subscription
        val url = viewModel.mtsSubscriptionInteractor.resolvePremiumUrl()
        store.sendEffect(
            ProfileEvent2.OnOpenBrabeRoSubscriptionManagement(
                productExternalId,
                isPremiumActive,
                url
            )
        )
    }
}
