/*
 * Converts SDK events between their in-memory model and the generated protobuf messages, in both
 * directions. On the send path, toListMessageRequest turns each queued event into a MessageRequest
 * builder through toMessageRequestBuilder. That builder fills the meta from the session, app meta
 * and app static helpers, and fills the event body through the two toMapField overloads. On the
 * read path, parseMessageRequest decodes bytes and fromMessageRequest rebuilds the internal event,
 * calling fromMapField recursively for the parameter maps. No state is kept between calls; nested
 * maps and lists either become structured protobuf values or fall back to strings from
 * BatchSender.serialize.
 */
package ru.telvolin.analytics.sdk

import ru.telvolin.analytics.sdk.logger.Logger
import ru.telvolin.analytics.sdk.proto.AppMeta
import ru.telvolin.analytics.sdk.proto.AppStatic
import ru.telvolin.analytics.sdk.proto.ListMapsField
import ru.telvolin.analytics.sdk.proto.ListMessageRequest
import ru.telvolin.analytics.sdk.proto.MapField
import ru.telvolin.analytics.sdk.proto.MessageRequest
import ru.telvolin.analytics.sdk.proto.MetaSession
import ru.telvolin.analytics.sdk.proto.MmEvent
import ru.telvolin.analytics.sdk.proto.MmMeta
import ru.telvolin.analytics.sdk.proto.NullValue
import ru.telvolin.analytics.sdk.proto.Value

// Преобразует внутреннюю модель в сгенерированные protobuf-классы и обратно.

/** [InternalEvent] → [MessageRequest.Builder]. */
internal fun InternalEvent.toMessageRequestBuilder(): MessageRequest.Builder {
    // The session is converted first and passed as a builder; protobuf's setter builds it at the
    // moment it is set, so changes to metaSession after that call would not reach the message.
    val metaSession = meta.session.toMetaSession()
    // The request is returned unbuilt, and toListMessageRequest hands it to addMessageRequest,
    // which builds it. Event data goes through the depth-limited overload with depth 5, so its
    // nested maps and lists of maps can stay structured. Content and ecosystem objects use the
    // flat overload, where any nested value always becomes a serialized string.
    val messageRequestBuilderBuilder = MessageRequest.newBuilder().setMmMeta(
        MmMeta.newBuilder()
        .setMaClientId(meta.clientId)
        .setMaR(meta.r)
        .setMaSr(meta.sr)
        .setMaLanguage(meta.language)
        .setMetaSession(metaSession)
        .setAppMeta(meta.appMeta.toAppMeta())
        .setAppStatic(meta.appStatic.toAppStatic())
        .apply {
            // Variants are appended only when both experiments and its variants are non-null;
            // otherwise the repeated field stays empty.
            meta.experiments?.variants?.let { addAllExperimentVariants(it) }
        }
    ).setMmEvent(
        MmEvent.newBuilder()
            .setMaTimestamp(mmEvent.timestamp)
            .setMaEvent(mmEvent.event)
            .setMaEventType(mmEvent.eventType)
            .setMaTitle(mmEvent.title)
            .setMaCrossLink(mmEvent.crossLink)
            .setStackTrace(mmEvent.stackTrace)
            .apply {
                // The crash cause is written only for the event types "error" and "custom_error";
                // for any other type the field stays unset even if crashCause holds a value.
                when (mmEvent.eventType) {
                    "error" -> setMaCrashCause(mmEvent.crashCause)
                    "custom_error" -> setMaCrashCause(mmEvent.crashCause)
                }
            }
            .setContentObject(mmEvent.contentObject.toMapField())
            .setMaEcosystemObject(mmEvent.ecosystemObject.toMapField())
            .setMaEventData(mmEvent.eventData.toMapField(5))
    )
    return messageRequestBuilderBuilder
}

/** Сессия в [MetaSession.Builder]; счётчик диплинков пишется только если он больше нуля. */
private fun InternalMetaSession.toMetaSession(): MetaSession.Builder {
    // Copying the property into a local lets the null check below smart-cast it to Int before the
    // comparison.
    val deeplinkCount = deeplinkMc
    return MetaSession.newBuilder()
        .setMaSid(sid)
        .setMaMc(mc)
        .setMaSc(sc)
        .setMaDevSc(devSc)
        .apply {
            // A null, zero or negative count leaves the field unset; for example, 3 is written as
            // "3", while 0 writes nothing. On read, toIntOrNull turns an unset or non-numeric
            // field into null.
            if (deeplinkCount != null && deeplinkCount > 0) {
                setMaDeeplinkMc(deeplinkCount.toString())
            }
        }
}

/**
 * Returns a built AppMeta, while toAppStatic returns a builder; the MmMeta setters accept either
 * form.
 */
private fun InternalAppMeta.toAppMeta(): AppMeta =
    AppMeta.newBuilder()
        .setMaFingerprintApp(fingerprintApp)
        .setMaAttempt(attempt)
        .setMaInteractionType(interactionType)
        .setMaConnectionType(connectionType)
        .setMaAppCity(appCity)
        .setMaCountryIso(countryIso)
        .setMaOperatorName(operatorName)
        .setMaDeviceIpv6(deviceIpv6)
        .setMaMcc(mcc)
        .setMaMnc(mnc)
        .setMaLaunchId(launchId)
        .setMaMcCacheLimit(mcCacheLimit)
        .setMaMaxMc(maxMc)
        .setMaAuthState(authState)
        .setMaDeviceIpv4(deviceIpv4)
        .setMaLaunchId(launchId)
        .build()

private fun InternalAppStatic.toAppStatic(): AppStatic.Builder =
    AppStatic.newBuilder()
        .setMaIfa(ifa)
        .setMaGaid(gaid)
        .setMaOaid(oaid)
        .setMaWaid(waid)
        .setMaIdfv(idfv)
        .setMaFingerprintTests(fingerprintTests)
        .setMaDeviceManufacturer(deviceManufacturer)
        .setMaDeviceModel(deviceModel)
        .setMaOsName(osName)
        .setMaOsVersion(osVersion)
        .setMaApplicationId(applicationId)
        .setMaAppPackageName(appPackageName)
        .setMaAppVersionName(appVersionName)
        .setMaAppInstallationId(appInstallationId)
        .setMaAppBuildNumber(appBuildNumber)
        .setMaClientVersion(clientVersion)
        .setMaDeviceFirmware(deviceFirmware)
        .setMaBrand(brand)

/** Собирает пачку событий в [ListMessageRequest]; отдельное событие — элемент `message_request`. */
internal fun List<EmitterEvent>.toListMessageRequest(): ListMessageRequest {
    // Events are added in list order, so element n of the list becomes message_request n; an empty
    // list yields a request with no messages.
    return ListMessageRequest.newBuilder().apply {
        this@toListMessageRequest.forEach { addMessageRequest(it.event.toMessageRequestBuilder()) }
    }.build().also {
        // Logs the whole request in protobuf text form at verbose level, including every meta
        // field of every event.
        Logger.v("MTSA_EMITTER", "Internal to proto request:$it")
    }
}

/** Парсит байты в [MessageRequest]. */
fun ByteArray.parseMessageRequest(): MessageRequest = MessageRequest.parseFrom(this)

/** [MessageRequest] → [InternalEvent]. */
internal fun MessageRequest.fromMessageRequest(): InternalEvent {
    // The crash cause is read back for every event type, so for types other than error and
    // custom_error it holds whatever the field default is.
    val params = HitParams(
        timestamp = mmEvent.maTimestamp,
        event = mmEvent.maEvent,
        eventType = mmEvent.maEventType,
        title = mmEvent.maTitle,
        crossLink = mmEvent.maCrossLink,
        stackTrace = mmEvent.stackTrace,
        crashCause = mmEvent.maCrashCause,
        eventData = mmEvent.maEventData.fromMapField(),
        ecosystemObject = mmEvent.maEcosystemObject.fromMapField(),
        contentObject = mmEvent.contentObject.fromMapField()
    )
    // Rebuilds the meta block field by field; a deeplink count that does not parse as an Int comes
    // back as null.
    val internalMeta = EnrichedEvent(
        clientId = mmMeta.maClientId,
        r = mmMeta.maR,
        sr = mmMeta.maSr,
        language = mmMeta.maLanguage,
        session = InternalMetaSession(
            sid = mmMeta.metaSession.maSid,
            mc = mmMeta.metaSession.maMc,
            sc = mmMeta.metaSession.maSc,
            devSc = mmMeta.metaSession.maDevSc,
            deeplinkMc = mmMeta.metaSession.maDeeplinkMc.toIntOrNull()
        ),
        appMeta = InternalAppMeta(
            fingerprintApp = mmMeta.appMeta.maFingerprintApp,
            attempt = mmMeta.appMeta.maAttempt,
            interactionType = mmMeta.appMeta.maInteractionType,
            connectionType = mmMeta.appMeta.maConnectionType,
            appCity = mmMeta.appMeta.maAppCity,
            countryIso = mmMeta.appMeta.maCountryIso,
            operatorName = mmMeta.appMeta.maOperatorName,
            deviceIpv6 = mmMeta.appMeta.maDeviceIpv6,
            mcc = mmMeta.appMeta.maMcc,
            mnc = mmMeta.appMeta.maMnc,
            mcCacheLimit = mmMeta.appMeta.maMcCacheLimit,
            maxMc = mmMeta.appMeta.maMaxMc,
            authState = mmMeta.appMeta.maAuthState,
            deviceIpv4 = mmMeta.appMeta.maDeviceIpv4,
            launchId = mmMeta.appMeta.maLaunchId
        ),
        appStatic = InternalAppStatic(
            ifa = mmMeta.appStatic.maIfa,
            gaid = mmMeta.appStatic.maGaid,
            oaid = mmMeta.appStatic.maOaid,
            waid = mmMeta.appStatic.maWaid,
            idfv = mmMeta.appStatic.maIdfv,
            fingerprintTests = mmMeta.appStatic.maFingerprintTests,
            deviceManufacturer = mmMeta.appStatic.maDeviceManufacturer,
            deviceModel = mmMeta.appStatic.maDeviceModel,
            osName = mmMeta.appStatic.maOsName,
            osVersion = mmMeta.appStatic.maOsVersion,
            applicationId = mmMeta.appStatic.maApplicationId,
            appPackageName = mmMeta.appStatic.maAppPackageName,
            appVersionName = mmMeta.appStatic.maAppVersionName,
            appInstallationId = mmMeta.appStatic.maAppInstallationId,
            appBuildNumber = mmMeta.appStatic.maAppBuildNumber,
            clientVersion = mmMeta.appStatic.maClientVersion,
            deviceFirmware = mmMeta.appStatic.maDeviceFirmware,
            brand = mmMeta.appStatic.maBrand
        ),
        experiments = mmMeta.experimentVariantsList?.let {
            // The repeated-field getter returns a list even when nothing was added, so an event
            // written with null experiments comes back with an ExperimentVariants holding an empty
            // list.
            ExperimentVariants(it)
        }
    )
    return InternalEvent(mmEvent = params, meta = internalMeta)
}

/**
 * Карта параметров в [MapField]. Простые значения пишутся по типам, вложенные карты и списки сериализуются в строку.
 */
fun HashMap<String, Any?>.toMapField(): MapField.Builder {
    // A new builder is made on each call and returned unbuilt; the caller's setter builds it.
    val mapOfValues = MapField.newBuilder()
    this.forEach {
        // The branch is chosen by the runtime type. Int and Float are widened, so 7 is stored as
        // long 7 and 1.5f as double 1.5. Maps, lists and any other type are stored as the string
        // returned by BatchSender.serialize.
        when (it.value) {
            null -> mapOfValues.putMapOfValues(
                it.key, Value.newBuilder().setNullValue(NullValue.NULL_VALUE).build()
            )

            is String? -> mapOfValues.putMapOfValues(
                it.key, (it.value as String).toValue()
            )

            is Long -> mapOfValues.putMapOfValues(
                it.key, Value.newBuilder().setLongValue(it.value as Long).build()
            )

            is Int -> mapOfValues.putMapOfValues(
                it.key, Value.newBuilder().setLongValue((it.value as Int).toLong()).build()
            )

            is Boolean -> mapOfValues.putMapOfValues(
                it.key, Value.newBuilder().setBoolValue(it.value as Boolean).build()
            )

            is Double -> mapOfValues.putMapOfValues(
                it.key, Value.newBuilder().setDoubleValue(it.value as Double).build()
            )

            is Float -> mapOfValues.putMapOfValues(
                it.key, Value.newBuilder().setDoubleValue((it.value as Float).toDouble()).build()
            )

            is Map<*, *> -> mapOfValues.putMapOfValues(
                it.key, BatchSender.serialize(it.value).toValue()
            )

            is List<*> -> mapOfValues.putMapOfValues(
                it.key, BatchSender.serialize(it.value).toValue()
            )

            else -> mapOfValues.putMapOfValues(
                it.key, BatchSender.serialize(it.value).toValue()
            )
        }
    }
    return mapOfValues
}

/**
 * Карта параметров в MapField с поддержкой depth (рекурсия в nested map/list на заданную глубину).
 */
fun Map<String, Any?>.toMapField(depth: Int): MapField.Builder {
    val mapOfValues = MapField.newBuilder()
    // Depth drops by one per nesting level. Starting at 5, nested maps are converted through calls
    // with depth 4, 3, 2 and 1; in the depth-1 call newDepth is 0, so maps found there are
    // serialized to strings instead.
    val newDepth = depth - 1
    this.forEach {
        when (it.value) {
            null -> mapOfValues.putMapOfValues(
                it.key, Value.newBuilder().setNullValue(NullValue.NULL_VALUE).build()
            )

            is String? -> mapOfValues.putMapOfValues(
                it.key, (it.value as String).toValue()
            )

            is Long -> mapOfValues.putMapOfValues(
                it.key, Value.newBuilder().setLongValue(it.value as Long).build()
            )

            is Int -> mapOfValues.putMapOfValues(
                it.key, Value.newBuilder().setLongValue((it.value as Int).toLong()).build()
            )

            is Boolean -> mapOfValues.putMapOfValues(
                it.key, Value.newBuilder().setBoolValue(it.value as Boolean).build()
            )

            is Double -> mapOfValues.putMapOfValues(
                it.key, Value.newBuilder().setDoubleValue(it.value as Double).build()
            )

            is Float -> mapOfValues.putMapOfValues(
                it.key, Value.newBuilder().setDoubleValue((it.value as Float).toDouble()).build()
            )

            is Map<*, *> -> {
                // Recursion happens only while levels remain; at the limit the nested value is
                // stored as a serialized string.
                if (newDepth > 0) {
                    // The cast checks only the HashMap class, not the key and value types; a Map
                    // of another implementation fails it, getOrNull yields null and the elvis
                    // branch stores the serialized string instead.
                    runCatching { it.value as HashMap<String, Any?> }.getOrNull()
                        ?.takeIf { nestedMap ->
                            mapOfValues.putMapOfValues(
                                it.key,
                                Value.newBuilder().setMapOfValues(nestedMap.toMapField(newDepth)).build()
                            ) != null
                        } ?: mapOfValues.putMapOfValues(it.key, BatchSender.serialize(it.value).toValue())
                } else mapOfValues.putMapOfValues(it.key, BatchSender.serialize(it.value).toValue())
            }

            is List<*> -> {
                // A list is kept structured only when every element is a non-null Map; an empty
                // list passes and becomes an empty ListMapsField.
                if (newDepth > 0) {
                    // Every list element is cast to a map here, so a list of non-maps fails inside
                    // runCatching and the value falls back to a serialized string.
                    runCatching { (it.value as List<*>).map { element -> element as Map<String, Any?> } }
                        .getOrNull()
                        ?.let { entryListMap ->
                            val listMapsFieldListBuilder = ListMapsField.newBuilder()
                            // Each index equals the current size of the builder's list, so every
                            // insert appends and element order is preserved.
                            entryListMap.forEachIndexed { index, entryMap ->
                                listMapsFieldListBuilder.addMapFieldsList(
                                    index, entryMap.toMapField(newDepth)
                                )
                            }
                            // The resulting Value holds one MapField per list element, each
                            // converted with the same reduced depth.
                            Value.newBuilder().setMapOfValuesList(listMapsFieldListBuilder).build()
                        }
                        .takeIf { value ->
                            value != null
                                    && mapOfValues.putMapOfValues(it.key, value) != null
                        }
                        ?: mapOfValues.putMapOfValues(it.key, BatchSender.serialize(it.value).toValue())
                } else mapOfValues.putMapOfValues(it.key, BatchSender.serialize(it.value).toValue())
            }

            else -> mapOfValues.putMapOfValues(
                it.key, BatchSender.serialize(it.value).toValue()
            )
        }
    }
    return mapOfValues
}

/** Защищённо восстанавливает вложенную структуру [MapField] в карту параметров (рекурсия по map/list). */
fun MapField.fromMapField(): HashMap<String, Any?> {
    // A fresh map is built on each call; a Value with none of the checked cases set is stored as
    // Unit under its key.
    val map = HashMap<String, Any?>()
    for (entry in mapOfValuesMap) {
        // The result type follows the case set in the Value, so numbers written from Int or Float
        // come back as Long and Double, and maps or lists that were serialized on write come back
        // as plain strings.
        map[entry.key] = if (entry.value.hasNullValue()) null
        else if (entry.value.hasStringValue()) entry.value.stringValue
        else if (entry.value.hasLongValue()) entry.value.longValue
        else if (entry.value.hasBoolValue()) entry.value.boolValue
        else if (entry.value.hasDoubleValue()) entry.value.doubleValue
        else if (entry.value.hasMapOfValues()) runCatching {
            // Nested maps are restored recursively; a failure is logged and the key is kept with a
            // null value.
            entry.value.mapOfValues.fromMapField()
        }.onFailure {
            Logger.v("MTSA_EMITTER", "Failed to restore to Map:$it")
        }.getOrNull()
        else if (entry.value.hasMapOfValuesList()) runCatching {
            // A list of maps is restored as a List of HashMap in the stored order; on failure the
            // key holds null.
            entry.value.mapOfValuesList.mapFieldsListList
                .map { it.fromMapField() }
        }.onFailure {
            Logger.v("MTSA_EMITTER", "Failed to restore to ListMap:$it")
        }.getOrNull()
        else Unit
    }
    return map
}

/** Строка в [Value] со строковым значением. */
fun String.toValue(): Value = Value.newBuilder().setStringValue(this).build()

/** Увеличивает счётчик попыток пачки на 1. */
internal fun List<EmitterEvent>.bumpAttempts(): ArrayList<EmitterEvent> =
    mapTo(ArrayList(size)) { it.copy(attemptNumber = it.attemptNumber + 1) }
