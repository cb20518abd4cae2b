/*
 * Each invoke creates a new ActiveVariantsCoordinator from the owner's preferences, storage and
 * bannerState. The cast throws if bannerState is not an AnalyticsDao.
 */
package ru.telvolin.analytics.sdk

internal class ServiceFactory(private val owner: SdkDependencies) : () -> Any {
    override fun invoke(): Any {
        return ActiveVariantsCoordinator(
            SdkDependencies.preferencesOf(owner),
            SdkDependencies.storageOf(owner),
            owner.bannerState as AnalyticsDao,
        )
    }
}
