/*
 * Turns one incoming analytics event into a new event, replacing its parameters with what
 * sendCollectedData returns and rebuilding its meta. An auth request for the client id is started
 * in a child coroutine, and its Deferred goes to EventEnricher.enrichMetaData. The enriched meta
 * then gets the current session's counters and the incoming event's fingerprintTests.
 */
package ru.telvolin.analytics.sdk

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal suspend fun CoroutineScope.process(
    event: InternalEvent,
    services: EventServices,
): InternalEvent {
    val mmEvent = event.mmEvent
    // This value is read before enrichment because the appStatic built below takes it in place of
    // the enriched one.
    val fingerprintTests = event.meta.appStatic.fingerprintTests

    // These three categories count as errors. The flag, together with the log_fp check, decides
    // how sendCollectedData adds the tracking data and experiments to the parameters.
    val isError = mmEvent.eventType == "error" ||
        mmEvent.eventType == "sdk_error" ||
        mmEvent.eventType == "custom_error"
    // Only type "log" with event name "log_fp" sets this; other log events pass false.
    val isLogFingerprint = mmEvent.eventType == "log" && mmEvent.event == "log_fp"
    @Suppress("UNCHECKED_CAST")
    val customClientId = services.sendCollectedData(mmEvent.eventData as HashMap<String, Any>, services.autoDataRepositoryCache, isError, isLogFingerprint) as HashMap<String, Any?>

    // The request runs alongside the session lookup and is not awaited here; the Deferred itself
    // is handed to enrichMetaData.
    val clientId = async {
        services.autoDataRepositoryCache.requestAuth(event.meta.clientId)
    }
    val isInstall = event.isLogOrInstall()

    val consents = services.sessionController.getSession(true, isInstall)

    // The event's parameters are replaced wholesale by whatever sendCollectedData returned.
    val processedEvent = mmEvent.copy(eventData = customClientId)
    val filledModel = EventEnricher.enrichMetaData(clientId)

    // sessionIndex is widened with toLong() and sessionCountForDevice converted with toInt() to
    // fit the session fields.
    val meta = filledModel.copy(
        session = InternalMetaSession(
            sid = consents.sessionId,
            mc = consents.eventIndexInSession,
            sc = consents.sessionIndex.toLong(),
            devSc = consents.sessionCountForDevice.toInt(),
            // Only deeplink events carry a route that maps to an event id
            deeplinkMc = if (mmEvent.event == "deeplink") {
                // Stays null when deeplink_route is absent or not a String; otherwise getIntValue
                // looks it up by session id and route.
                consents.sessionId.let { id ->
                    (mmEvent.eventData["deeplink_route"] as? String)?.let { route ->
                        services.sessionController.getIntValue(id, route)
                    }
                }
            } else {
                null
            },
        ),
        appStatic = InternalAppStatic(
            filledModel.appStatic.ifa,
            filledModel.appStatic.gaid,
            filledModel.appStatic.oaid,
            filledModel.appStatic.waid,
            filledModel.appStatic.idfv,
            fingerprintTests,
            filledModel.appStatic.deviceManufacturer,
            filledModel.appStatic.deviceModel,
            filledModel.appStatic.osName,
            filledModel.appStatic.osVersion,
            filledModel.appStatic.applicationId,
            filledModel.appStatic.appPackageName,
            filledModel.appStatic.appVersionName,
            filledModel.appStatic.appInstallationId,
            filledModel.appStatic.appBuildNumber,
            filledModel.appStatic.clientVersion,
            filledModel.appStatic.deviceFirmware,
            filledModel.appStatic.brand
        ),
        experiments = filledModel.experiments,
    )

    // The input event is left unchanged, because both parts are new objects built with copy or
    // constructors.
    return InternalEvent(processedEvent, meta)
}
