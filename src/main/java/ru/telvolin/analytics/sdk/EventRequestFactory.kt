/*
 * Turns each SdkEvent subtype into an InternalEvent whose HitParams carry a fixed event name, an
 * event type and, in most branches, an eventData map. Every branch that builds a map stamps it
 * with one value from IdGenerator.next() under ma_global_counter, so each such conversion draws
 * one counter value. Install and reactivation events share createInstallPayload, and state and
 * fingerprint events also attach an EnrichedEvent as meta. Where a caller-supplied map is merged,
 * it goes in first, so the fixed keys written after it win any name clash.
 */
package ru.telvolin.analytics.sdk

import ru.telvolin.analytics.sdk.SdkEvent.DeeplinkEvent2
import ru.telvolin.analytics.sdk.SdkEvent.EmptyEvent
import ru.telvolin.analytics.sdk.SdkEvent.ErrorEvent
import ru.telvolin.analytics.sdk.SdkEvent.FingerprintEvent
import ru.telvolin.analytics.sdk.SdkEvent.ItemListEvent
import ru.telvolin.analytics.sdk.SdkEvent.ItemListUpdateEvent
import ru.telvolin.analytics.sdk.SdkEvent.ShortLinkEvent
import ru.telvolin.analytics.sdk.SdkEvent.StateEvent
import ru.telvolin.analytics.sdk.SdkEvent.UrlEvent

internal class EventRequestFactory: EventConverter3 {

    /**
     * Builds the install-type payload for both install and reactivation events; eventName is the
     * only input that differs between them.
     */
    private fun createInstallPayload(eventName: String, data: List<Installation>?): InternalEvent{

        // A null data list leaves installations null, and the key is still written with a null
        // value; an empty list gives an empty list. Each Installation becomes one map of nine
        // keys, with the store written by its name.
        val installations = data
            ?.map {
                hashMapOf(
                    "install_store" to it.store.name,
                    "install_referrer" to it.installReferrer,
                    "referrer_click_timestamp_seconds" to it.refClickTsSec,
                    "referrer_click_timestamp_server_seconds" to it.refClickTsServerSec,
                    "install_begin_timestamp_seconds" to it.installBeginTsSec,
                    "install_begin_timestamp_server_seconds" to it.installBeginTsServerSec,
                    "install_version" to it.installVersion,
                    "google_play_instant" to it.googlePlayInstant,
                    "hms_grc_country_code" to it.hmsGrsCountryCode
                )
            }?.toList()

        val extras = HashMap<String, Any?>().apply {
            put("installations", installations)
            put("ma_global_counter", IdGenerator.next())
        }

        val hitParams = HitParams(
            event = eventName,
            eventType = "install",
            eventData = extras
        )

        val internalEvent = InternalEvent(
            mmEvent = hitParams
        )
        return internalEvent
    }

    /**
     * The when has no else branch, so Kotlin requires it to cover every SdkEvent subtype; adding a
     * subtype means adding a branch here before the code compiles.
     */
    override fun convert(type: SdkEvent): InternalEvent = when(type) {

        is ItemListEvent ->
            createInstallPayload("install", type.items)
        is ItemListUpdateEvent ->
            createInstallPayload("reactivation", type.items)

        is DeeplinkEvent2 -> {
            val extras = HashMap<String, Any?>().apply {
                // Custom deeplink extras are copied first. deeplink_route and ma_global_counter
                // always overwrite a custom key of the same name, for example custom
                // deeplink_route=a with deeplinkRoute b ends as b. deeplink_referrer and
                // deeplink_params overwrite only when their parameter is non-null; otherwise the
                // custom value survives.
                val custom = type.deeplinkExtras
                if (custom != null) {
                    this.putAll(custom)
                }
                this["deeplink_route"] = type.deeplinkRoute
                val routeParams = type.routeParams
                // routeParams is stored under deeplink_referrer, and a null value leaves the key
                // out instead of writing null.
                if (routeParams != null) {
                    this["deeplink_referrer"] = routeParams
                }

                val queryParams = type.queryParams
                if (queryParams != null) {
                    this["deeplink_params"] = queryParams
                }
                this["ma_global_counter"] = IdGenerator.next()
            }

            val hitParams = HitParams(
                event = "deeplink",
                eventType = "log",
                eventData = extras
            )

            val internalEvent = InternalEvent(
                mmEvent = hitParams
            )
            internalEvent
        }

        is StateEvent -> {
            val event = type
            // A missing stateExtras becomes an empty title rather than null.
            val eventLabel = event.stateExtras ?: ""
            val eventExtras = HashMap<String, Any?>().apply {
                // Custom stateParams go in before the counter, so a custom ma_global_counter is
                // overwritten.
                val customExtras = event.stateParams
                if (customExtras != null) {
                    this.putAll(customExtras)
                }
                this["ma_global_counter"] = IdGenerator.next()
            }

            val hitParams = HitParams(
                event = "cross_auth",
                eventType = "log",
                title = eventLabel,
                eventData = eventExtras
            )

            // The auth state is carried only in meta.appMeta and never appears in eventData.
            val enrichedEvent = EnrichedEvent(
                appMeta = InternalAppMeta(
                    authState = event.state
                ),
            )

            val internalEvent = InternalEvent(
                mmEvent = hitParams,
                meta = enrichedEvent
            )
            internalEvent
        }
        is UrlEvent -> {
            val extras = HashMap<String, Any?>().apply {
                this["ma_global_counter"] = IdGenerator.next()
            }
            // The URL goes out as the hit title, and eventData holds only the counter.
            val hitParams = HitParams(
                event = "cross_platform",
                eventType = "log",
                title = type.url,
                eventData = extras
            )

            val internalEvent = InternalEvent(
                mmEvent = hitParams
            )
            internalEvent
        }

        is ErrorEvent -> {
            // Error hits carry the full stack trace text and a fixed title but no eventData map,
            // so no counter value is drawn for them.
            val hitParams = HitParams(
                event = "error_tracking",
                eventType = "sdk_error",
                stackTrace = type.throwable.stackTraceToString(),
                title = "sdk_mtsa"
            )

            val internalEvent = InternalEvent(
                mmEvent = hitParams
            )
            internalEvent
        }
        // EmptyEvent is matched by equality rather than with is, so it is a single object; it
        // yields a heartbeat hit that holds only the counter.
        EmptyEvent -> {
            val eventExtras = HashMap<String, Any?>().apply {
                this["ma_global_counter"] = IdGenerator.next()
            }

            val hitParams = HitParams(
                event = "heartbeat",
                eventType = "log",
                eventData = eventExtras
            )

            val internalEvent = InternalEvent(
                mmEvent = hitParams
            )
            internalEvent
        }

        is FingerprintEvent -> {
            val extras = HashMap<String, Any?>().apply {
                // The fingerprint hash goes into eventData, while the full fingerprint test result
                // goes into meta.appStatic below, so one FingerprintEvent fills both parts.
                this["fingerprint_app_sep"] = type.fingerprint.fingerprintTestHash
                this["ma_global_counter"] = IdGenerator.next()
            }

            val hitParams = HitParams(
                event = "log_fp",
                eventType = "log",
                eventData = extras
            )

            val enrichedEvent = EnrichedEvent(
                appStatic = InternalAppStatic(
                    fingerprintTests = type.fingerprint.fingerprintTest
                ),
            )

            val internalEvent = InternalEvent(
                mmEvent = hitParams,
                meta = enrichedEvent
            )
            internalEvent
        }
        is ShortLinkEvent -> {
            val extras = HashMap<String, Any?>().apply {
                // shortLinkParams are merged first; shortlink_url and ma_global_counter are
                // written after them and win any clash.
                val customExtras = type.shortLinkParams
                if (customExtras != null) {
                    this.putAll(customExtras)
                }
                this["shortlink_url"] = type.shortLink
                this["ma_global_counter"] = IdGenerator.next()
            }

            val hitParams = HitParams(
                event = "shortlink",
                eventType = "log",
                eventData = extras
            )

            val internalEvent = InternalEvent(
                mmEvent = hitParams
            )
            internalEvent
        }
    }
}
