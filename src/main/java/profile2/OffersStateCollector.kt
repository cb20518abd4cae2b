/*
 * Seeds offersNotificationsEnabled from the user rating manager. It then passes each value of the
 * authorization flow to a ProfileFlagEmitter built on the same store.
 */
package profile2

import kotlinx.coroutines.CoroutineScope
import store.StoreScope
import store.updateState

internal class OffersStateCollector(
    private val viewModel: ProfileViewModel,
    private val store: StoreScope<ProfileState, ProfileEvent>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val enabled = viewModel.userRatingManager.isEnabled()
        store.updateState { state.copy(offersNotificationsEnabled = enabled) }
        // The collected flow never completes, so this call does not return
        viewModel.melsaLioRepository.checkAuthorized().collect(ProfileFlagEmitter(store))
    }
}
