package ru.telvolin.analytics.sdk

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal suspend fun CoroutineScope.process(
    event: InternalEvent,
    services: EventServices,
): InternalEvent {
    val mmEvent = event.mmEvent
    val fingerprintTests = event.meta.appStatic.fingerprintTests

    // These three categories count as errors. The flag, together with the log_fp check, decides
    // how findClientId picks the client id.
    val isError = mmEvent.category == "error" ||
        mmEvent.category == "sdk_error" ||
        mmEvent.category == "custom_error"
    val isLogFingerprint = mmEvent.category == "log" && mmEvent.action == "log_fp"
    val customClientId = services.findClientId(mmEvent.parameters, services.authClient, isError, isLogFingerprint)

    // The auth request starts concurrently and is not awaited here. The Deferred itself goes to
    // enrichMetaData.
    val clientId = async {
        services.authClient.requestAuth(event.meta.appDynamic.accountId)
    }
    val isInstall = isLogOrInstall(event)

    val consents = services.sessions.setOptOut(true, isInstall)

    // The event's parameters are replaced wholesale by whatever findClientId returned.
    val processedEvent = mmEvent.copy(parameters = customClientId)
    val filledModel = EventEnricher.enrichMetaData(clientId)

    val meta = filledModel.copy(
        session = InternalMetaSession(
            sid = consents.sid,
            seqNumber = consents.seqNumber,
            isContinue = consents.isContinue,
            routerIndex = consents.routerIndex.toInt(),
            // Only deeplink events carry a route that maps to an event id
            eventID = if (mmEvent.action == "deeplink") {
                // eventID stays null unless the session has an sid and deeplink_route is a String.
                // Any other value type is silently dropped.
                consents.sid?.let { id ->
                    (mmEvent.parameters["deeplink_route"] as? String)?.let { route ->
                        services.sessions.resolveDeeplinkEventId(id, route)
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
        state = services.stateProvider.observeState().value,
    )

    return InternalEvent(processedEvent, meta)
}
