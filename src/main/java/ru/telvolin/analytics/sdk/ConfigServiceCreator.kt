/*
 * Each call builds a new, never null EventConfigMapper over the storage that
 * SdkDependencies.storageOf returns for the holder.
 */
package ru.telvolin.analytics.sdk

internal class ConfigServiceCreator(private val holder: SdkDependencies) : () -> EventConfigMapper?  {
    override fun invoke(): EventConfigMapper? {
        return  EventConfigMapper(SdkDependencies.storageOf(holder))
    }
}
