package featuretoggle

/**
 * Reloads the app's feature flags (the Flagr configs), for the given phone number or, without
 * one, for the stored user. Implemented by TokenRefreshConfigSync.
 */
interface FeatureToggler {

    suspend fun updateFlagrConfigs(phoneNumber: String? = null)
}
