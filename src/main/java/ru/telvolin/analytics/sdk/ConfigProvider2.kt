/*
 * Supplies an ErrorEventRepository on demand by casting the locator's secondaryComponents to that
 * type; a mismatched type throws ClassCastException.
 */
package ru.telvolin.analytics.sdk

internal class ConfigProvider2(
    val serviceLocator: SdkDependencies
) : () -> ErrorEventRepository {

    override fun invoke(): ErrorEventRepository {
        return serviceLocator.secondaryComponents as ErrorEventRepository
    }
}
