/*
 * Log tag strings, one per SDK area, passed as the first argument of Android Log calls such as
 * those in MTSAnalytics.
 */
package ru.telvolin.analytics.sdk.logger

object Tags {
    /**
     * Only tag without the MTSA_ prefix; MTSAnalytics logs its init messages under it.
     */
    const val MTS_ANALYTICS = "MTS_ANALYTICS"
    const val LIFECYCLE = "MTSA_LIFECYCLE"
    const val AUTO_DATA = "MTSA_AUTO_DATA"
    const val SESSION = "MTSA_SESSION"
    const val TRACKER = "MTSA_TRACKER"
    const val TRACKER_IPC = "MTSA_IPC"
    const val EMITTER = "MTSA_EMITTER"
    const val CRASHES = "MTSA_CRASHES"
    const val LINK_MANAGER = "MTSA_LINK_MANAGER"
    const val NETWORK = "MTSA_NETWORK"
    const val LOCATION = "MTSA_LOCATION"
    const val EVENTS_CACHE = "MTSA_EVENTS_CACHE"
    const val ERRORS_CACHE = "MTSA_ERRORS_CACHE"
    const val FILES = "MTSA_FILES"
    const val PREFS = "MTSA_PREFS"
    const val COOKIE = "MTSA_COOKIE"
    const val CONFIG = "MTSA_CONFIG"
    const val INSTALL = "MTSA_INSTALL"
    const val STARTUP = "MTSA_STARTUP"
    const val PERFORMANCE = "MTSA_PERFORMANCE"
}
