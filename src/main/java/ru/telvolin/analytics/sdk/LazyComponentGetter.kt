/*
 * Exposes owner.interceptorsFactory as a function, reading the property on every invoke.
 */
package ru.telvolin.analytics.sdk

internal class LazyComponentGetter(
    private val owner: SdkDependencies
) : Function0<AppVisibilityTracker> {
    override fun invoke(): AppVisibilityTracker {
        return owner.interceptorsFactory
    }
}
