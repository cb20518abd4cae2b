/*
 * Lazy provider that returns the dependency container's interceptorsFactory each time it is
 * invoked.
 */
package ru.telvolin.analytics.sdk

 internal class ComponentProvider(private val owner: SdkDependencies) :
    Function0<AppVisibilityTracker?> {
    override fun invoke(): AppVisibilityTracker = owner.interceptorsFactory
}
