package app.preferences

/**
 * In-app events the app posts to its push-messaging service (PushWooshEventSender serves it):
 * each call sends one event; a failed send never reaches the caller.
 */
interface AppSettingsStore {
    suspend fun loadSettings()

    suspend fun sendEvent(name: String)

    /** The name the map screen posts its events under; the same as [sendEvent]. */
    suspend fun trackEvent(name: String) = sendEvent(name)

    suspend fun markRatePromptShown()

    suspend fun resetOnboarding()

    suspend fun syncSettings()

    suspend fun clearSession()

    suspend fun sendTariffSelectedEvent(tariffName: String, insuranceActivated: Boolean)

    suspend fun sendSubscriptionRenewalEvent(subscriptionActivated: Boolean)
}
