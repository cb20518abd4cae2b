/*
 * Turns GA4 ecommerce events into InternalEvent hits of type "ecommerce_ga4". The event's
 * ecommerce object is flattened by toParamsMap into a map, with items as a list of maps.
 * cropNestedParams then shortens that map to the configured length and records oversized values in
 * tooLongArgs. The event name goes both into the hit and into its data, and the metadata carries
 * the too-long report and a counter value.
 */
package ru.telvolin.analytics.sdk

import java.util.ArrayList
import java.util.HashMap

import ru.telvolin.analytics.sdk.publicapi.event2.Event2
import ru.telvolin.analytics.sdk.publicapi.event2.ecommercecontract.g4.EcommerceGA4

/**
 * Maps a [Event2.EcommerceGA4Event] into an [InternalEvent].
 *
 * - metadata only carries the `too_long_data_params` report and the global counter;
 * - each item is serialised via [EcommerceGA4.toParamsMap];
 * - params are trimmed to the ecommerce value length of the shrinker config.
 */
internal fun Event2.EcommerceGA4Event.toAnalyticsEvent(shrinkerCfg: ShrinkerConfig): InternalEvent {

    // The same map is passed to cropNestedParams and then stored in the metadata, so anything
    // cropNestedParams records there reaches the hit.
    val tooLongArgs = HashMap<String, Int>()
    val ecommerceParams = cropNestedParams(ecommerceGA4.toParamsMap(),
        tooLongArgs, shrinkerCfg.ecommerceValueLength)

    val meta: HashMap<String, Any?> = HashMap<String, Any?>().apply {
        put("too_long_data_params", tooLongArgs)
        // IdGenerator.next() is called once per mapped event.
        put("ma_global_counter", IdGenerator.next())
    }

    val params: HashMap<String, Any?> = hashMapOf(
        "event" to eventName.value,
        "ecommerce" to ecommerceParams
    )

    val hitParams = HitParams(
        eventType = "ecommerce_ga4",
        event = eventName.value,
        eventData = params,
        contentObject = meta
    )

    return InternalEvent(hitParams)
}

/**
 * Differs from the other overload only in that the event's customParameters are also copied into
 * the metadata.
 */
internal fun Event2.EcommerceGA4EventV2.toAnalyticsEvent(shrinkerCfg: ShrinkerConfig): InternalEvent {

    val tooLongArgs = HashMap<String, Int>()
    val ecommerceParams = cropNestedParams(ecommerceGA4.toParamsMap(),
        tooLongArgs, shrinkerCfg.ecommerceValueLength)

    val meta: HashMap<String, Any?> = HashMap<String, Any?>().apply {
        // The custom parameters are copied first, so a custom key named "too_long_data_params" or
        // "ma_global_counter" is overwritten by the values put below.
        this@toAnalyticsEvent.customParameters?.let { putAll(it) }
        put("too_long_data_params", tooLongArgs)
        put("ma_global_counter", IdGenerator.next())
    }

    val params: HashMap<String, Any?> = hashMapOf(
        "event" to eventName.value,
        "ecommerce" to ecommerceParams
    )

    val hitParams = HitParams(
        eventType = "ecommerce_ga4",
        event = eventName.value,
        eventData = params,
        contentObject = meta
    )

    return InternalEvent(hitParams)
}

/**
 * Converts an [EcommerceGA4] into a map of parameters, items included as a list of maps.
 * Null fields, of the event and of its items, are omitted.
 */
internal fun EcommerceGA4.toParamsMap(): HashMap<String, Any> {
    val params = HashMap<String, Any>()

    transactionId?.let { params["transaction_id"] = it }
    affiliation?.let { params["affiliation"] = it }
    value?.let { params["value"] = it }
    currency?.let { params["currency"] = it }
    tax?.let { params["tax"] = it }
    shipping?.let { params["shipping"] = it }
    shippingTier?.let { params["shipping_tier"] = it }
    paymentType?.let { params["payment_type"] = it }
    coupon?.let { params["coupon"] = it }
    itemListName?.let { params["item_list_name"] = it }
    itemListId?.let { params["item_list_id"] = it }
    creativeName?.let { params["creative_name"] = it }
    creativeSlot?.let { params["creative_slot"] = it }
    promotionId?.let { params["promotion_id"] = it }
    promotionName?.let { params["promotion_name"] = it }
    // items is non-nullable
    val itemsList = ArrayList<HashMap<String, Any>>(items.size)
    items.forEach { item ->
        val itemParams = HashMap<String, Any>()
        item.itemId?.let { itemParams["item_id"] = it }
        item.itemName?.let { itemParams["item_name"] = it }
        item.affiliation?.let { itemParams["affiliation"] = it }
        item.coupon?.let { itemParams["coupon"] = it }
        item.discount?.let { itemParams["discount"] = it }
        item.index?.let { itemParams["index"] = it }
        item.itemBrand?.let { itemParams["item_brand"] = it }
        item.itemCategory?.let { itemParams["item_category"] = it }
        item.itemCategory2?.let { itemParams["item_category2"] = it }
        item.itemCategory3?.let { itemParams["item_category3"] = it }
        item.itemCategory4?.let { itemParams["item_category4"] = it }
        item.itemCategory5?.let { itemParams["item_category5"] = it }
        item.itemListId?.let { itemParams["item_list_id"] = it }
        item.itemListName?.let { itemParams["item_list_name"] = it }
        item.itemVariant?.let { itemParams["item_variant"] = it }
        item.locationId?.let { itemParams["location_id"] = it }
        item.price?.let { itemParams["price"] = it }
        item.quantity?.let { itemParams["quantity"] = it }

        item.promotionId?.let { itemParams["promotion_id"] = it }
        item.promotionName?.let { itemParams["promotion_name"] = it }
        item.creativeName?.let { itemParams["creative_name"] = it }
        item.creativeSlot?.let { itemParams["creative_slot"] = it }
        item.currency?.let { itemParams["currency"] = it }

        // Extra item parameters are applied after the typed fields, so a key such as "price"
        // replaces the typed value. Entries with null values are skipped.
        item.parameters?.forEach { (key, value) ->
            if (value != null) {
                itemParams[key] = value
            }
        }

        itemsList.add(itemParams)
    }
    // "items" is always present, and an event without items gets an empty list.
    params["items"] = itemsList

    // Top-level parameters are applied last and can overwrite any fixed key, "items" included. For
    // example, currency "USD" with parameters {"currency" to "EUR"} yields "EUR".
    parameters?.forEach { (key, value) ->
        if (value != null) {
            params[key] = value
        }
    }

    return params
}
