/*
 * Exposes owner.secondaryComponents as a function, reading the property on every invoke.
 */
package ru.telvolin.analytics.sdk

internal class LazyAnalyticsGetter(
    private val owner: SdkDependencies
) : Function0<ErrorEventRepository> {
    override fun invoke(): ErrorEventRepository {
        return owner.secondaryComponents
    }
}
