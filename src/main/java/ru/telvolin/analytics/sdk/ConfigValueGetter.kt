/*
 * Each call reads the config value afresh from the holder's database; nothing is cached.
 */
package ru.telvolin.analytics.sdk

internal class ConfigValueGetter(private val holder: SdkDependencies) : () -> String? {
        override fun invoke(): String? {
            return holder.database.readConfigValue()
        }

}
