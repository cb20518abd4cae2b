/*
 * Flattens an MtsEvent2 into the key-value map sent as analytics parameters. It starts from the
 * custom dimensions, adds the fixed fields under their wire keys, then adds each optional field
 * only when it has a value.
 */
package ru.telvolin.analytics.sdk

import ru.telvolin.analytics.sdk.publicapi.event2.Event2

/**
 * Starts from a mutable copy of customDimensions, so the event's own map is untouched. Any later
 * put with the same key wins: a dimension named "Region" is replaced by the region field.
 */
fun Event2.MtsEvent2.toAnalyticsParams(): Map<String, Any?> = customDimensions.toMutableMap<String, Any?>().apply {

    // These eighteen keys are always present in the result. A nullable value among them is stored
    // as null rather than skipped.
    put("ClientID", clientId)
    put("mclientID", mClientId)
    put("TimeStamp", timeStamp)
    put("ScreenName", screenName)
    put("EventName", eventName.value)
    put("EventLabel", eventLabel)
    put("EventCategory", eventCategory)
    put("InteractionType", interactionType.value)
    put("EventAction", eventAction.value)
    put("TouchPoint", touchPoint.value)
    put("SessionID", sessionId)
    put("HitID", hitId)
    put("ProjectName", projectName)
    put("AppTheme", appTheme.value)
    put("Region", region)
    put("CurrentTariff", currentTariff.value)
    put("UserAuth", userAuth.value)
    put("UserID", userId)

    // From here each key is added only when its value (or the wrapped .value) is non-null, so
    // absent fields are left out of the map instead of being sent as null.
    eventContent?.let { put("EventContent", it) }
    eventContext?.let { put("EventContext", it) }

   // EventValue is stored as the result of toInt(), not in the field's own type.
   eventValue?.let { put("EventValue", it.toInt()) }
    buttonLocation.value?.let { put("ButtonLocation", it) }
    appsflyerID?.let { put("AppsFlyerID", it) }
    grClientId?.let { put("GRClientID", it) }
    mtsIdAuthState?.let { put("MtsIDAuthState", it) }
    grId?.let { put("GRID", it) }
    // Wire keys differ from field names here: aId goes under AdvertID and dId under DeviceID.
    aId?.let { put("AdvertID", it) }
    dId?.let { put("DeviceID", it) }
    filterName?.let { put("FilterName", it) }
    productName?.let { put("ProductName", it) }
    productId?.let { put("ProductId", it) }
    // funnelName, funnelStep, abName and abVariant keep lowercase keys, unlike the rest, so
    // consumers must match that exact case.
    funnelName?.let { put("funnelName", it) }
    funnelStep?.let { put("funnelStep", it) }
    formId?.let { put("FormID", it) }
    formOrderId?.let { put("FormOrderId", it) }
    multiAccountType.value?.let{ put("MultiAccountType", it) }
    accountType.value?.let{ put("AccountType", it) }
    bannerName?.let{ put("BannerName", it) }
    bannerId?.let{ put("BannerId", it) }
    abName?.let{ put("abName", it) }
    abVariant?.let{ put("abVariant", it) }

          paymentType.value?.let{ put("PaymentType", it) }
          deliveryType.value?.let{ put("DeliveryType", it) }
          eventPosition?.let{ put("EventPosition", it) }
          eventProductPromoLabel.value?.let{ put("EventProductPromoLabel", it) }
          // The field eventProductAvailable is written under the key EventProductAvailability.
          eventProductAvailable.value?.let{ put("EventProductAvailability", it) }
          eventProductDeliveryTerms.value?.let{put("EventProductDeliveryTerms", it) }
          eco.value?.let{put("Eco", it)}
          profileType?.let{put("ProfileType", it)}
          productCategory.value?.let{put("ProductCategory", it)}

}
