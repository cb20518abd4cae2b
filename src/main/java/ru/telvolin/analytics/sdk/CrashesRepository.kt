package ru.telvolin.analytics.sdk

/**
 * Gives the crash reports cached on disk, which the tracker sends as error events at start.
 */
internal interface CrashesRepository {
    fun loadCrashes(): List<CachedCrash>?
}
