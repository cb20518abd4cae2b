/*
 * Keeps one process-wide UtilityService, created eagerly in the companion. It builds its
 * PremiumSubscriptionRouter only on the first getService call and forwards configuration updates
 * to it.
 */
package utilityservice

class UtilityService {
    /**
     * Kotlin's default lazy mode synchronizes creation, so concurrent first callers share one
     * router.
     */
    private val service: Lazy<PremiumSubscriptionRouter> = lazy {
        PremiumSubscriptionRouter()
    } 

    val configStore = AuthFlow()

    fun getService(): PremiumSubscriptionRouter {
        return service.value
    } 

    fun clearConfig() {
        configStore.clear()
    } 

    fun updateConfiguration(
        configuration: UtilityServiceConfiguration
    ) {
        getService().updateConfiguration(configuration)
    } 

    companion object {
        @Volatile private var instance: UtilityService = UtilityService() 

        @JvmStatic
        fun getInstance(): UtilityService {
            return instance
        }
    }
}
