package ru.telvolin.analytics.sdk

/**
 * Produces one error event for each cached crash, keeping the list order; an empty list gives an
 * empty result.
 */
internal fun List<CachedCrash>.mapToErrorEvents(): List<InternalEvent> {
    return map { model ->
        val appName = model.appId ?: ""
        val sessionName = model.fileName
        // Crash-specific fields go into customParams; environment flags are nested in their own
        // map under environment_params.
        val eventParams = HitParams(
            timestamp = model.timestamp ?: "",
            event = "error_tracking",
            eventType = "error",
            title = sessionName,
            stackTrace = model.raw,
            eventData = hashMapOf<String, Any?>(
                "ma_cr_fn" to model.fileName,
                "ma_mfid" to model.proguardUuid,
                "ma_sdpi_yx" to model.deviceScreenDpi,
                "ma_client_package_name" to model.clientPackage,
                "ma_device_industrial_name" to model.deviceIndustrialName,
                "ma_device_product_name" to model.deviceProductName,
                "environment_params" to hashMapOf<String, Any?>(
                    "simulator" to model.isEmulator,
                    "is_debug" to model.isDebug
                )
            )
        )

        // eventStart is the time of mapping, whereas app_inst.timestamp keeps the recorded crash
        // time, or 0 when absent.
        val eventMeta = EnrichedEvent(
            clientId = model.clientId ?: "",
            sr = model.deviceScreenResolution ?: "",
            session = InternalMetaSession(
                sid = model.sessionId ?: "",
                devSc = model.deviceSessionCount ?: 0
            ),
            appMeta = InternalAppMeta(
                launchId = model.launchId ?: 0L
            ),
            appStatic = InternalAppStatic(
                clientVersion = model.clientVersion ?: "",
                brand = model.deviceBrand ?: appName,
                deviceFirmware = model.deviceFirmware ?: "",
                deviceManufacturer = model.deviceManufacturer ?: "",
                deviceModel = model.deviceModel ?: "",
                osName = model.osName ?: "",
                osVersion = model.osVersion ?: "",
                applicationId = model.appId ?: "",
                appPackageName = model.appPackage ?: "",
                appVersionName = model.appVersionName ?: "",
                appInstallationId = model.installationId ?: "",
                appBuildNumber = model.appBuildNumber ?: ""
            )
        )

        InternalEvent(
            mmEvent = eventParams,
            meta = eventMeta
        )
    }

}
