/*
 * Each invocation reads logFpEventsLimit from the owner's storage state afresh, without caching.
 */
package ru.telvolin.analytics.sdk

internal class ConfigFieldProvider(private val owner: SdkDependencies) : () -> Int by ({
    SdkDependencies.storageOf(owner).getState().logFpEventsLimit
})
