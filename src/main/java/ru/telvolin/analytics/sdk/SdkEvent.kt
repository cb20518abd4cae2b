package ru.telvolin.analytics.sdk

/**
 * Sealed, so a when over SdkEvent must handle each of these types or include an else branch.
 */
internal sealed interface SdkEvent {
    class DeeplinkEvent2(
        val deeplinkRoute: String,
        val routeParams: Map<String, Any?>?,
        val queryParams: Map<String, Any?>?,
        val deeplinkExtras: Map<String, Any?>?
    ) : SdkEvent

    class UrlEvent(val url: String) : SdkEvent

    class ShortLinkEvent(
        val shortLink: String,
        val shortLinkParams: Map<String, Any?>?
    ) : SdkEvent

    class ItemListUpdateEvent(
        val items: List<Installation>?
    ) : SdkEvent

    class ItemListEvent(
        val items: List<Installation>?
    ) : SdkEvent

    class FingerprintEvent(
        val fingerprint: Fingerprint
    ) : SdkEvent

    class StateEvent(
        val state: String,
        val stateExtras: String?,
        val stateParams: Map<String, Any?>?
    ) : SdkEvent

    /**
     * Carries a failure as an event instead of throwing it to collectors.
     */
    class ErrorEvent(val throwable: Throwable) : SdkEvent

    /**
     * Singleton for the case where there is nothing to report.
     */
    object EmptyEvent : SdkEvent
}
