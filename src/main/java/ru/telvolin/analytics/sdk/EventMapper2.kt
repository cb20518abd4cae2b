/*
 * Turns each public Event2 subtype into an InternalEvent whose HitParams carry a name, an event
 * type, a title and two parameter maps. Custom, screen and error events follow one path: caller
 * dimensions lose their system keys and are cropped into ecosystemObject, the name and title are
 * cropped, and buildServiceParams crops the raw dimensions again into contentObject. Every crop
 * step within one mapping gets the same tooLongParams map, and buildServiceParams finally embeds
 * that map in contentObject. MtsEvent is converted to MtsEvent2, and both go through mapMtsEvent2,
 * which builds ecosystemObject from typed fields; ecommerce events are handed to their own
 * converters.
 */
package ru.telvolin.analytics.sdk

import java.io.PrintWriter
import java.io.StringWriter
import ru.telvolin.analytics.sdk.logger.Logger
import ru.telvolin.analytics.sdk.publicapi.MtsDimensions
import ru.telvolin.analytics.sdk.publicapi.event2.Event2
import ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.EName

/**
 * Each branch returns directly, and subtypes without a branch fall to the else placeholder instead
 * of failing.
 */
internal fun mapEvent(event: Event2, shrinkerCfg: ShrinkerConfig): InternalEvent {
    when (event) {
        is Event2.CustomEvent -> {
            // The crop helpers below all report into this one map, and the same instance ends up
            // under too_long_data_params in contentObject.
            val tooLongParams: HashMap<String, Int> = HashMap()

            // The caller's map is not passed on directly; this copy is the unfiltered source for
            // contentObject, while cropCustomDimensions filters a separate map for
            // ecosystemObject.
            val copyOfCustomDimensionsAsMap: MutableMap<String, Any> = event.customDimensions.toMutableMap()
            val copyOfCustomDimensions: HashMap<String, Any?> =
                cropCustomDimensions(copyOfCustomDimensionsAsMap, tooLongParams, shrinkerCfg)
            val copyOfEventName: String = cropEventName(event.eventName, tooLongParams, shrinkerCfg)
            val copyOfScreenName: String = cropTitle(event.screenName, tooLongParams, shrinkerCfg)

            // The type is computed from the uncropped name, so "scrn" yields "screenview" even
            // when cropping changes copyOfEventName.
            return InternalEvent(
                mmEvent = HitParams(
                    event = copyOfEventName,
                    eventType = toEventType(event.eventName),
                    title = copyOfScreenName,
                    ecosystemObject = copyOfCustomDimensions,
                    contentObject = buildServiceParams(
                        copyOfCustomDimensionsAsMap,
                        tooLongParams,
                        shrinkerCfg
                    )
                ),
            )
        }
        is Event2.ScreenEvent -> {
            val tooLongParams: HashMap<String, Int> = HashMap()

            val copyOfCustomDimensionsAsMap: MutableMap<String, Any> = event.customDimensions.toMutableMap()
            val copyOfCustomDimensions: HashMap<String, Any?> =
                cropCustomDimensions(copyOfCustomDimensionsAsMap, tooLongParams, shrinkerCfg)
            val copyOfEventName: String = cropEventName(event.eventName, tooLongParams, shrinkerCfg)
            val copyOfScreenName: String = cropTitle(event.screenName, tooLongParams, shrinkerCfg)

            // Screen events are always typed "screenview", whatever their name.
            return InternalEvent(
                mmEvent = HitParams(
                    event = copyOfEventName,
                    eventType = "screenview",
                    title = copyOfScreenName,
                    ecosystemObject = copyOfCustomDimensions,
                    contentObject = buildServiceParams(
                        copyOfCustomDimensionsAsMap,
                        tooLongParams,
                        shrinkerCfg
                    )
                ),
            )
        }
        is Event2.ErrorEvent -> {
            // The hit name is fixed to "error_tracking", so unlike the branches above there is no
            // cropEventName call.
            val tooLongParams: HashMap<String, Int> = HashMap()

            val copyOfCustomDimensionsAsMap: MutableMap<String, Any> = event.customDimensions.toMutableMap()
            val copyOfCustomDimensions: HashMap<String, Any?> =
                cropCustomDimensions(copyOfCustomDimensionsAsMap, tooLongParams, shrinkerCfg)
            val copyOfScreenName: String = cropTitle(event.screenName, tooLongParams, shrinkerCfg)
            val throwable: Throwable? = event.throwable
            val errMsg: String? = event.errMsg
            // error message followed by the stack trace, empty when neither is present
            val exceptionAsText: String = (if (throwable != null || !errMsg.isNullOrEmpty()) {
                StringWriter().run {
                    if (!errMsg.isNullOrEmpty()) {
                        append(errMsg)
                    }
                    val printWriter = PrintWriter(this)
                    // If printing the stack trace throws, getOrNull yields null and the whole
                    // text, errMsg included, falls back to the empty string; the writer is closed
                    // either way. Example: errMsg "boom" with no throwable gives "boom".
                    runCatching {
                        throwable?.printStackTrace(printWriter)
                        printWriter.flush()
                        // buffer is the StringWriter's StringBuffer, holding errMsg followed
                        // directly by the printed trace.
                        buffer?.toString()
                    }.also {
                        printWriter.close()
                    }.getOrNull()
                }
            } else {
                null
            }) ?: ""

            // stackTrace is cut with take to stacktraceLength characters; with a limit of 3,
            // "boom" becomes "boo".
            return InternalEvent(
                mmEvent = HitParams(
                    event = "error_tracking",
                    eventType = "custom_error",
                    title = copyOfScreenName,
                    stackTrace = exceptionAsText.take(shrinkerCfg.stacktraceLength),
                    ecosystemObject = copyOfCustomDimensions,
                    contentObject = buildServiceParams(copyOfCustomDimensionsAsMap, tooLongParams, shrinkerCfg)
                ),
            )
        }
        is Event2.MtsEvent -> {
            // The conversion lets MtsEvent and MtsEvent2 share one mapping.
            return mapMtsEvent2(event.toMtsEvent2(), shrinkerCfg)
        }
        is Event2.MtsEvent2 -> {
            return mapMtsEvent2(event, shrinkerCfg)
        }
        is Event2.EcommerceGA4Event -> {
            return event.toAnalyticsEvent(shrinkerCfg)
        }
        is Event2.EcommerceGA4EventV2 -> {
            return event.toAnalyticsEvent(shrinkerCfg)
        }
        is Event2.EcommerceUAEvent -> {
            return ecommerceUaEventToPayload(event, shrinkerCfg)
        }
        is Event2.EcommerceUAEventV2 -> {
            return ecommerceUaEventV2ToPayload(event, shrinkerCfg)
        }
        else -> {
            // An unsupported subtype still produces a hit: a generic "event" with only its class
            // name and a counter, and no title or dimensions.
            Logger.v("MTSA_TRACKER", "Unsupported Event2:${event.javaClass.simpleName}")
            return InternalEvent(
                mmEvent = HitParams(
                    event = "event",
                    eventType = "event",
                    contentObject = hashMapOf(
                        "unsupported_event_type" to event.javaClass.simpleName,
                        "ma_global_counter" to IdGenerator.next()
                    )
                ),
            )
        }
    }
}

/**
 * Strips keys that collide with system dimension names, then crops with the ecosystem short-length
 * limit and no ignored keys, recording into the caller's croppedData.
 */
fun cropCustomDimensions(
    customDimensions: Map<String, Any>,
    croppedData: HashMap<String, Int>,
    shrinkerCfg: ShrinkerConfig
): HashMap<String, Any?> {
    // Filtering happens before cropping, so dropped keys are neither cropped nor reported in
    // croppedData.
    val withoutIntruderAttempt = removeSystemDimensions(customDimensions, MtsDimensions.keysInLowercase)
    val copyOfCustomDimensions: HashMap<String, Any?> = cropStageParams(
        rawParams = withoutIntruderAttempt,
        croppedMap = croppedData,
        stageCfg = ShrinkStageConfig(
            shrinkerCfg.longValuesLimit,
            shrinkerCfg.eventValueLongLength,
            shrinkerCfg.eventEcoValueShortLength,
            5
        ),
        ignoredParams = null
    )
    return copyOfCustomDimensions
}

/**
 * Here ecosystemObject comes from the typed fields, not from caller dimensions; caller dimensions
 * reach only contentObject and are not passed through removeSystemDimensions.
 */
internal fun mapMtsEvent2(event: Event2.MtsEvent2, shrinkerCfg: ShrinkerConfig): InternalEvent {
    val tooLongParams: HashMap<String, Int> = HashMap()

    val copyOfCustomDimensionsAsMap: MutableMap<String, Any> = event.customDimensions.toMutableMap()
    // The name comes from toEventNameString, so a Screen name is sent as "scrn".
    val copyOfEventName: String = cropEventName(event.eventName.toEventNameString(), tooLongParams, shrinkerCfg)
    val copyOfScreenName: String = cropTitle(event.screenName, tooLongParams, shrinkerCfg)

    // The type follows the EName subtype, not the name string.
    val eventType: String = when (event.eventName) {
        is EName.Screen -> "screenview"
        else -> "event"
    }

    // These keys are always written, whatever their value, because the map accepts nulls;
    // ScreenName holds the raw screenName, not copyOfScreenName.
    val coreDimensions = hashMapOf<String, Any?>(
        "ClientID" to event.clientId,
        "mclientID" to event.mClientId,
        "TimeStamp" to event.timeStamp,
        "ScreenName" to event.screenName,
        "EventName" to event.eventName.value,
        "EventLabel" to event.eventLabel,
        "EventCategory" to event.eventCategory,
        "InteractionType" to event.interactionType.value,
        "EventAction" to event.eventAction.value,
        "TouchPoint" to event.touchPoint.value,
        "SessionID" to event.sessionId,
        "HitID" to event.hitId,
        "ProjectName" to event.projectName,
        "AppTheme" to event.appTheme.value,
        "Region" to event.region,
        "CurrentTariff" to event.currentTariff.value,
        "UserAuth" to event.userAuth.value,
        "UserID" to event.userId,
    )
    // The optional fields below are added only when non-null, so an absent field has no key at all
    // instead of a null entry.
    event.eventContent?.let {
        coreDimensions.put("EventContent", it)
    }
    event.eventContext?.let {
        coreDimensions.put("EventContext", it)
    }
    event.eventValue?.let {
        coreDimensions.put("EventValue", it.toInt())
    }
    // For wrapper fields such as buttonLocation, the check is on the wrapped value, so a wrapper
    // holding null adds nothing.
    event.buttonLocation.value?.let {
        coreDimensions.put("ButtonLocation", it)
    }
    event.appsflyerID?.let {
        coreDimensions.put("AppsFlyerID", it)
    }
    event.grClientId?.let {
        coreDimensions.put("GRClientID", it)
    }
    event.mtsIdAuthState?.let {
        coreDimensions.put("MtsIDAuthState", it)
    }
    event.grId?.let {
        coreDimensions.put("GRID", it)
    }
    event.aId?.let {
        coreDimensions.put("AdvertID", it)
    }
    event.dId?.let {
        coreDimensions.put("DeviceID", it)
    }
    event.filterName?.let {
        coreDimensions.put("FilterName", it)
    }
    event.productName?.let {
        coreDimensions.put("ProductName", it)
    }
    event.productId?.let {
        coreDimensions.put("ProductId", it)
    }
    event.funnelName?.let {
        // funnelName and funnelStep, like abName and abVariant, use lowercase-first keys, unlike
        // the other keys.
        coreDimensions.put("funnelName", it)
    }
    event.funnelStep?.let {
        coreDimensions.put("funnelStep", it)
    }
    event.formId?.let {
        coreDimensions.put("FormID", it)
    }
    event.formOrderId?.let {
        coreDimensions.put("FormOrderId", it)
    }
    event.multiAccountType.value?.let {
        coreDimensions.put("MultiAccountType", it)
    }
    event.accountType.value?.let {
        coreDimensions.put("AccountType", it)
    }
    event.bannerName?.let {
        coreDimensions.put("BannerName", it)
    }
    event.bannerId?.let {
        coreDimensions.put("BannerId", it)
    }
    event.abName?.let {
        coreDimensions.put("abName", it)
    }
    event.abVariant?.let {
        coreDimensions.put("abVariant", it)
    }
    event.paymentType.value?.let {
        coreDimensions.put("PaymentType", it)
    }
    event.deliveryType.value?.let {
        coreDimensions.put("DeliveryType", it)
    }
    event.eventPosition?.let {
        coreDimensions.put("EventPosition", it)
    }
    event.eventProductPromoLabel.value?.let {
        coreDimensions.put("EventProductPromoLabel", it)
    }
    event.eventProductAvailable.value?.let {
        coreDimensions.put("EventProductAvailability", it)
    }
    event.eventProductDeliveryTerms.value?.let {
        coreDimensions.put("EventProductDeliveryTerms", it)
    }
    event.eco.value?.let {
        coreDimensions.put("Eco", it)
    }
    event.profileType?.let {
        coreDimensions.put("ProfileType", it)
    }
    event.productCategory.value?.let {
        coreDimensions.put("ProductCategory", it)
    }

    // The core dimensions are cropped with the ecosystem short-length limit and report into the
    // same tooLongParams as the name and title crops.
    val copyOfCustomDimensions: HashMap<String, Any?> = cropStageParams(
        rawParams = coreDimensions,
        croppedMap = tooLongParams,
        stageCfg = ShrinkStageConfig(
            shrinkerCfg.longValuesLimit,
            shrinkerCfg.eventValueLongLength,
            shrinkerCfg.eventEcoValueShortLength,
            5
        ),
        ignoredParams = null
    )
    // contentObject holds the cropped caller dimensions plus the shared tooLongParams.
    val copyOfDimensions: HashMap<String, Any?> = buildServiceParams(
        copyOfCustomDimensionsAsMap,
        tooLongParams,
        shrinkerCfg
    )

    return InternalEvent(
        mmEvent = HitParams(
            event = copyOfEventName,
            eventType = eventType,
            title = copyOfScreenName,
            ecosystemObject = copyOfCustomDimensions,
            contentObject = copyOfDimensions
        ),
    )
}

/**
 * Copies field for field, except that mtsIdAuthState is set to null, so events mapped from
 * MtsEvent never carry MtsIDAuthState.
 */
fun Event2.MtsEvent.toMtsEvent2() = Event2.MtsEvent2(
    eventCategory = eventCategory,
    eventLabel = eventLabel,
    eventContent = eventContent,
    eventContext = eventContext,
    eventValue = eventValue,
    interactionType = interactionType,
    touchPoint = touchPoint,
    buttonLocation = buttonLocation,
    eventAction = eventAction,
    clientId = clientId,
    mClientId = mClientId,
    sessionId = sessionId,
    hitId = hitId,
    timeStamp = timeStamp,
    userId = userId,
    mtsIdAuthState = null,
    grClientId = grClientId,
    grId = grId,
    aId = aId,
    dId = dId,
    userAuth = userAuth,
    projectName = projectName,
    filterName = filterName,
    productName = productName,
    productId = productId,
    funnelName = funnelName,
    funnelStep = funnelStep,
    formId = formId,
    formOrderId = formOrderId,
    multiAccountType = multiAccountType,
    accountType = accountType,
    bannerName = bannerName,
    bannerId = bannerId,
    region = region,
    abName = abName,
    abVariant = abVariant,
    currentTariff = currentTariff,
    paymentType = paymentType,
    deliveryType = deliveryType,
    eventPosition = eventPosition,
    eventProductPromoLabel = eventProductPromoLabel,
    eventProductAvailable = eventProductAvailable,
    eventProductDeliveryTerms = eventProductDeliveryTerms,
    appTheme = appTheme,
    eco = eco,
    profileType = profileType,
    productCategory = productCategory,
    appsflyerID = appsflyerID,
    screenName = screenName,
    eventName = eventName,
    customDimensions = customDimensions,
)

/**
 * Crops with eventValueShortLength and skips contentObjectIgnoreKeys, then adds two service keys;
 * a caller key named too_long_data_params or ma_global_counter is overwritten by them.
 */
fun buildServiceParams(
    customDimensions: Map<String, Any>,
    croppedData: HashMap<String, Int>,
    shrinkerCfg: ShrinkerConfig
): HashMap<String, Any?> {
    val copyOfParams: HashMap<String, Any?> = cropStageParams(
        rawParams = customDimensions,
        croppedMap = croppedData,
        stageCfg = ShrinkStageConfig(
            shrinkerCfg.longValuesLimit,
            shrinkerCfg.eventValueLongLength,
            shrinkerCfg.eventValueShortLength,
            5
        ),
        ignoredParams = shrinkerCfg.contentObjectIgnoreKeys
    )
    // The croppedData map itself is stored, not a snapshot, so entries added to it later still
    // show in the result.
    copyOfParams["too_long_data_params"] = croppedData
    // Each call draws one new counter value, so every mapped event that passes through here gets
    // its own.
    copyOfParams["ma_global_counter"] = IdGenerator.next()
    return copyOfParams
}

/**
 * Screen becomes the fixed "scrn" that toEventType recognises, Custom uses its value, and other
 * subtypes also use value but are logged.
 */
fun EName.toEventNameString(): String = when (this) {
    is EName.Screen -> "scrn"
    is EName.Custom -> this.value
    else -> value.also {
        Logger.v("MTSA_TRACKER", "Unsupported Event2.EName:${javaClass.simpleName}")
    }
}

/** Drops the caller keys that name a system dimension, whatever their case. */
internal fun removeSystemDimensions(customDimensions: Map<String, Any>, systemKeys: List<String>): Map<String, Any?> =
    customDimensions.filterKeys { it.lowercase() !in systemKeys }

/** Custom events named "scrn" are screen views; any other name is a plain event. */
internal fun toEventType(eventName: String): String = if (eventName == "scrn") "screenview" else "event"
