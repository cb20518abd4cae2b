/*
 * Decides whether to show the subscription-freeze notice, and shows it at most once. fetchState
 * returns null once the onboarding flag is set, when the freeze ID is already among the stored
 * shown-notification IDs, or when the interactor reports the freeze inactive. Otherwise it returns
 * the freeze state and records the ID, so later calls return null. setShown writes the flag that
 * fetchState checks first.
 */
package app.notifications

import app.data.AppPreferences
import app.subscription5.SubscriptionRepository2
import app.subscription5.SubscriptionState
import subscription.SubscriptionState as SubscriptionFreezeInteractor

class PlusSubscriptionNotifier(
	private val subscriptionFreezeInteractor: SubscriptionFreezeInteractor,
	private val dataStoreRepository: AppPreferences
) : SubscriptionRepository2 {

	override suspend fun fetchState(): SubscriptionState? {
		if (dataStoreRepository.isOnboardingShown()) {
			return null
		}
		val shownNotificationsIds = dataStoreRepository.getProfileNotificationIds()

		return resolveFrozenNotification(shownNotificationsIds)
	}

	private suspend fun resolveFrozenNotification(shownNotificationsIds: List<String>):
			SubscriptionState? =
		if (FROZEN_ID in shownNotificationsIds) null
		else if (!subscriptionFreezeInteractor.isActive()) null
		else SubscriptionState.SubscriptionFreeze.apply {
			// apply saves the ID before the state is returned, e.g. a stored list [] becomes
			// [PLUS_SUBSCRIPTION_FROZEN].
			saveShownNotificationIds(FROZEN_ID, shownNotificationsIds)
		}

	/**
	 * Stores a new list made of the earlier IDs plus this one. A null id skips the write.
	 */
	private suspend fun saveShownNotificationIds(id: String?, shownNotificationsIds: List<String>) =
		id?.let {
			dataStoreRepository.saveProfileNotificationIds(
				mutableListOf<String>().apply {
					addAll(shownNotificationsIds)
					add(id)
				}
			)
		}

	override suspend fun setShown(isShown: Boolean) {
		dataStoreRepository.setOnboardingShown(isShown)
	}

	private companion object {
		const val FROZEN_ID = "PLUS_SUBSCRIPTION_FROZEN"
	}
}
