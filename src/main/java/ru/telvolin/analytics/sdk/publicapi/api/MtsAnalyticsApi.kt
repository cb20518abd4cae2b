package ru.telvolin.analytics.sdk.publicapi.api

import android.location.Location
import android.net.Uri
import kotlinx.coroutines.flow.Flow
import ru.telvolin.analytics.sdk.publicapi.api.apicontract.DeepLinkResult
import ru.telvolin.analytics.sdk.publicapi.config.MtsAnalyticsConfig
import ru.telvolin.analytics.sdk.publicapi.config.MtsAnalyticsConfig2
import ru.telvolin.analytics.sdk.publicapi.event.Event
import ru.telvolin.analytics.sdk.publicapi.event2.Event2
import ru.telvolin.analytics.sdk.publicapi.remoteconfig.MARemoteConfig

/**
 * Interface of MtsAnalyticsApi
 */
public interface MtsAnalyticsApi {

    /**
     * Action id generating and [Event] sending
     *
     * @param eventName [String] event name
     */
    public fun track(eventName: String)

    /**
     * Action id generating and [Event] sending
     *
     * @param eventName [String] event name
     * @param pair Pairs of parameters, which must be added in [Event]
     */
    public fun track(eventName: String, vararg pair: Pair<String, Any?>)

    /**
     * Action id generating and [Event] sending
     *
     * @param eventName [String] event name
     * @param map Map of parameters, which must be added in [Event]
     */
    public fun track(eventName: String, map: Map<String, Any?>)

    /**
     * Action id generating and [Event] sending
     *
     * @param eventName [String] event name
     * @param key [String] parameter name
     * @param value Value of parameter, which must be added in [Event]
     */
    public fun track(
        eventName: String,
        key: String,
        value: Any? = ""
    )

    /**
     * Event sending
     *
     * @param event [Event] entity for event sending
     */
    @Deprecated(message = "Please use: fun track(event: Event2)")
    public fun track(event: Event)

    /**
     * Event sending
     *
     * @param event [Event2] entity for event sending
     */
    public fun track(event: Event2)

    /**
     * Event sending with website resolve. Website will fill/change event params.
     *
     * @param uri [Uri] url of website with event params
     * @param map Map of parameters, which must be added in [Event]
     */
    public fun track(uri: Uri, map: Map<String, Any?>? = null)

    /**
     * Event sending with website resolve. Website will fill/change event params.
     *
     * @param url [Uri] url of website with event params
     * @param block callback for getting result of link resolving
     */
    public fun resolveLink(url: Uri, block: (DeepLinkResult) -> Unit)

    /**
     * Event sending with website resolve. Website will fill/change event params.
     *
     * @param url [Uri] url of website with event params
     * @return [DeepLinkResult] of link resolving
     */
    public suspend fun resolveLink(url: Uri): DeepLinkResult

    /**
     * Configure and initializing of [MtsAnalytics]
     *
     * @param config [MtsAnalyticsConfig] object with configuration params
     */
    @Deprecated(message = "Please use: fun updateConfig(config: MtsAnalyticsConfig2)")
    public fun updateConfig(config: MtsAnalyticsConfig)

    /**
     * Configure and initializing of [MtsAnalytics]
     *
     * @param config [MtsAnalyticsConfig2] object with configuration params
     */
    public fun updateConfig(config: MtsAnalyticsConfig2)

    /**
     * Method for settings user location
     *
     * @param latitude Latitude
     * @param longitude Longitude
     */
    public fun setLocation(latitude: Double?, longitude: Double?)

    /**
     * Method for settings user location
     *
     * @param location [Location] object with latitude and longitude
     */
    public fun setLocation(location: Location?)

    /**
     * Method for sending authentication event to server.
     * Developer must check that user is authenticated and then call this method.
     *
     * @param ssoState [String] with authentication state
     * @param redirectUrl [String] redirect url
     */
    public fun sendAuthenticationEvent(ssoState: String, redirectUrl: String? = null)

    /**
     * Value blocking method for getting web session from mts analytics
     *
     * @param url [String] url for the web session query item
     * @return [String] web session
     */
    @Throws(InterruptedException::class)
    public fun getWebSessionQueryItemBlocking(url: String): String

    /**
     * Async suspend fun for getting web session from mts analytics
     *
     * @param url [String] url for the web session query item
     * @return [String] web session
     */
    public suspend fun getWebSessionQueryItemAsync(url: String): String?

    /**
     * [MARemoteConfig] instance
     */
    public val remoteConfig: MARemoteConfig

    /**
     * Method for subscribing on install referrer response
     */
    public val installReferrerFlow: Flow<Map<String, String>>

    /**
     * Getter method for SDK version in major.minor.patch format
     *
     * @return SDK versionName (major.minor.patch)
     */
    public val sdkVersionName: String

    /**
     * Getter method for SDK version in versionCode format
     *
     * @return SDK versionCode
     */
    public val sdkVersionCode: Int
}
