package ru.telvolin.analytics.sdk

/**
 * Produces one error event for each cached crash, keeping the list order; an empty list gives an
 * empty result.
 */
internal fun List<CachedCrash>.mapToErrorEvents(): List<InternalEvent> {
    return map { model ->
        val appName = model.appName ?: DefaultValues.crashName()
        val sessionName = model.screenName
        // Crash-specific fields go into customParams; environment flags are nested in their own
        // map under environment_params.
        val eventParams = HitParams(
            trackerId = appName,
            hitType = "error_tracking",
            eventCategory = "error",
            screenName = sessionName,
            customParams = hashMapOf<String, Any?>(
                "ma_cr_fn" to model.crashFn,
                "ma_mfid" to model.mfid,
                "ma_sdpi_yx" to model.sdpiYx,
                "ma_client_package_name" to model.clientPackageName,
                "ma_device_industrial_name" to model.deviceIndustrialName,
                "ma_device_product_name" to model.deviceProductName,
                "environment_params" to hashMapOf<String, Any?>(
                    "simulator" to model.simulator,
                    "is_debug" to model.isDebug
                )
            )
        )

        // eventStart is the time of mapping, whereas app_inst.timestamp keeps the recorded crash
        // time, or 0 when absent.
        val eventMeta = EnrichedEvent(
            eventName = model.eventName ?: "",
            eventStart = current(),
            launchId = model.launchId ?: "",
            meta_session = InternalMetaSession(
                sessionId = model.sid ?: "",
                deviceSessionId = model.devSessionCount ?: 0
            ),
            app_inst = InternalAppMeta(
                timestamp = model.crashTime ?: 0L
            ),
            app_static = InternalAppStatic(
                waid = model.waid ?: "",
                idfv = model.idfv ?: "",
                fingerprintTests = model.fingerprintTests ?: "",
                deviceManufacturer = model.deviceManufacturer ?: "",
                deviceModel = model.deviceModel ?: "",
                osName = model.osName ?: "",
                osVersion = model.osVersion ?: "",
                applicationId = model.applicationId ?: "",
                appPackageName = model.appPackageName ?: "",
                appVersionName = model.appVersionName ?: "",
                appInstallationId = model.appInstallationId ?: "",
                appBuildNumber = model.appBuildNumber ?: ""
            )
        )

        InternalEvent(
            hitParams = eventParams,
            enrichedEvent = eventMeta
        )
    }

}
