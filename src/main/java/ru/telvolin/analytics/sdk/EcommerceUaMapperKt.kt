/*
 * Converts a universal-analytics-style ecommerce event into an InternalEvent hit. Both entry
 * functions follow the same path. First, ecommerceUaToMap turns the EcommerceUA object into nested
 * HashMaps and lists, using actionFieldToMap, productToMap and promotionToMap. That tree is then
 * passed to cropNestedParams with the shrinker's ecommerce value length, and the result goes under
 * "ecommerce" in the hit's eventData. Null fields are skipped throughout, so absent values produce
 * no keys rather than null entries.
 */
package ru.telvolin.analytics.sdk

import ru.telvolin.analytics.sdk.publicapi.event2.Event2
import ru.telvolin.analytics.sdk.publicapi.event2.ecommercecontract.ua.ActionField
import ru.telvolin.analytics.sdk.publicapi.event2.ecommercecontract.ua.EcommerceUA
import ru.telvolin.analytics.sdk.publicapi.event2.ecommercecontract.ua.Product
import ru.telvolin.analytics.sdk.publicapi.event2.ecommercecontract.ua.Promotion

internal fun ecommerceUaEventToPayload(
    event: Event2.EcommerceUAEvent,
    shrinkerCfg: ShrinkerConfig
): InternalEvent {
    // Passed to cropNestedParams and later stored under too_long_data_params, so both refer to the
    // same map instance. A new one is created for each call.
    val probablyTooLongParams = HashMap<String, Int>()
    val ecommerceCropped = cropNestedParams(
        ecommerceUaToMap(event.ecommerceUA),
        probablyTooLongParams,
        shrinkerCfg.ecommerceValueLength
    )
    val propertiesCropped = hashMapOf<String, Any?>(
        "event" to event.eventName.value,
        "ecommerce" to ecommerceCropped,
    )
    // Caller parameters are added after the fixed keys and do not go through cropping. A non-null
    // parameter named "event" or "ecommerce" replaces that entry, and null values are dropped
    // instead of stored.
    if (event.parameters != null) {
        for ((k, v) in event.parameters) {
            if (v != null) {
                propertiesCropped[k] = v
            }
        }
    }
    val internalAttrs = HashMap<String, Any?>().apply {
        put("too_long_data_params", probablyTooLongParams)
        // Each call of this function takes one value from IdGenerator.next() for the hit.
        put("ma_global_counter", IdGenerator.next())
    }
    return InternalEvent(
        HitParams(
            event = event.eventName.value,
            eventType = "ecommerce_ua",
            eventData = propertiesCropped,
            contentObject = internalAttrs
        )
    )
}

/**
 * Follows the same flow as ecommerceUaEventToPayload, but splits the parameters:
 * ecommerceParameters go into eventData next to "ecommerce", and customParameters go into
 * contentObject.
 */
internal fun ecommerceUaEventV2ToPayload(
    v: Event2.EcommerceUAEventV2,
    shrinkerCfg: ShrinkerConfig
): InternalEvent {
    val probablyTooLongParams = HashMap<String, Int>()
    val ecommerceCropped = cropNestedParams(
        ecommerceUaToMap(v.ecommerceUA),
        probablyTooLongParams,
        shrinkerCfg.ecommerceValueLength
    )
    val propertiesCropped = hashMapOf<String, Any?>(
        "event" to v.eventName.value,
        "ecommerce" to ecommerceCropped,
    )
    // As in the first variant, a non-null ecommerce parameter named "event" or "ecommerce"
    // overwrites the fixed entry.
    if (v.ecommerceParameters != null) {
        for ((k, value) in v.ecommerceParameters) {
            if (value != null) {
                propertiesCropped[k] = value
            }
        }
    }
    val internalAttrs = HashMap<String, Any?>().apply {
        // Custom parameters are copied first, so the two internal keys put afterwards win on a
        // name clash. Unlike ecommerceParameters, they are copied with putAll and no null filter.
        if (v.customParameters != null) {
            putAll(v.customParameters)
        }
        put("too_long_data_params", probablyTooLongParams)
        put("ma_global_counter", IdGenerator.next())
    }
    return InternalEvent(
        HitParams(
            event = v.eventName.value,
            eventType = "ecommerce_ua",
            eventData = propertiesCropped,
            contentObject = internalAttrs
        )
    )
}

/**
 * Only sections present on the EcommerceUA get a key. The eight action sections share the shape
 * {actionField, products}, and a present section with neither still adds an empty map. The key
 * checkout_option is snake case, while the others match the property name.
 */
internal fun ecommerceUaToMap(ma: EcommerceUA): HashMap<String, Any> {
    val root = HashMap<String, Any>()

    ma.currencyCode?.let {
        root["currencyCode"] = it
    }

    val purchaseMap = ma.purchase?.let {
        HashMap<String, Any>().apply {
            it.actionField?.let(::actionFieldToMap)?.let { af ->
                put("actionField", af)
            }
            it.products?.map { p -> productToMap(p) }?.let { products ->
                put("products", products)
            }
        }
    }
    purchaseMap?.let {
        root["purchase"] = it
    }

    val checkoutOptionMap = ma.checkoutOption?.let {
        HashMap<String, Any>().apply {
            it.actionField?.let(::actionFieldToMap)?.let { af ->
                put("actionField", af)
            }
            it.products?.map { p -> productToMap(p) }?.let { products ->
                put("products", products)
            }
        }
    }
    checkoutOptionMap?.let {
        root["checkout_option"] = it
    }

    val checkoutMap = ma.checkout?.let {
        HashMap<String, Any>().apply {
            it.actionField?.let(::actionFieldToMap)?.let { af ->
                put("actionField", af)
            }
            it.products?.map { p -> productToMap(p) }?.let { products ->
                put("products", products)
            }
        }
    }
    checkoutMap?.let {
        root["checkout"] = it
    }

    val addMap = ma.add?.let {
        HashMap<String, Any>().apply {
            it.actionField?.let(::actionFieldToMap)?.let { af ->
                put("actionField", af)
            }
            it.products?.map { p -> productToMap(p) }?.let { products ->
                put("products", products)
            }
        }
    }
    addMap?.let {
        root["add"] = it
    }

    val refundMap = ma.refund?.let {
        HashMap<String, Any>().apply {
            it.actionField?.let(::actionFieldToMap)?.let { af ->
                put("actionField", af)
            }
            it.products?.map { p -> productToMap(p) }?.let { products ->
                put("products", products)
            }
        }
    }
    refundMap?.let {
        root["refund"] = it
    }

    val removeMap = ma.remove?.let {
        HashMap<String, Any>().apply {
            it.actionField?.let(::actionFieldToMap)?.let { af ->
                put("actionField", af)
            }
            it.products?.map { p -> productToMap(p) }?.let { products ->
                put("products", products)
            }
        }
    }
    removeMap?.let {
        root["remove"] = it
    }

    val detailMap = ma.detail?.let {
        HashMap<String, Any>().apply {
            it.actionField?.let(::actionFieldToMap)?.let { af ->
                put("actionField", af)
            }
            it.products?.map { p -> productToMap(p) }?.let { products ->
                put("products", products)
            }
        }
    }
    detailMap?.let {
        root["detail"] = it
    }

    val clickMap = ma.click?.let {
        HashMap<String, Any>().apply {
            it.actionField?.let(::actionFieldToMap)?.let { af ->
                put("actionField", af)
            }
            it.products?.map { p -> productToMap(p) }?.let { products ->
                put("products", products)
            }
        }
    }
    clickMap?.let {
        root["click"] = it
    }

    val promoClickMap = ma.promoClick?.let {
        HashMap<String, Any>().apply {
            // promotions is read without a null check, so the list is stored whenever the section
            // exists, even if it is empty.
            put("promotions", it.promotions.map { promo -> promotionToMap(promo) })
        }
    }
    promoClickMap?.let {
        root["promoClick"] = it
    }

    val promoViewMap = ma.promoView?.let {
        HashMap<String, Any>().apply {
            put("promotions", it.promotions.map { promo -> promotionToMap(promo) })
        }
    }
    promoViewMap?.let {
        root["promoView"] = it
    }

    // Impressions are stored as a bare list of product maps, not wrapped under a products key. For
    // example, two products give root["impressions"] = [map1, map2]. If products is null, no key
    // is added.
    ma.impressions?.let { impressions ->
        impressions.products?.map { p -> productToMap(p) }?.let {
            root["impressions"] = it
        }
    }


    return root
}

internal fun actionFieldToMap(af: ActionField): HashMap<String, Any> = HashMap<String, Any>().apply {
    af.id?.let { put("id", it) }
    af.affiliation?.let { put("affiliation", it) }
    af.revenue?.let { put("revenue", it) }
    af.tax?.let { put("tax", it) }
    af.shipping?.let { put("shipping", it) }
    af.coupon?.let { put("coupon", it) }
    af.step?.let { put("step", it) }
    af.option?.let { put("option", it) }
    af.list?.let { put("list", it) }
    // Extra parameters are applied after the named fields, so a non-null parameter called "id"
    // overwrites af.id. Null parameter values are skipped.
    if (af.parameters != null) {
        for ((k, v) in af.parameters) {
            if (v != null) {
                put(k, v)
            }
        }
    }
}

internal fun productToMap(p: Product) = HashMap<String, Any>().apply {
    p.id?.let { put("id", it) }
    p.name?.let { put("name", it) }
    p.price?.let { put("price", it) }
    p.brand?.let { put("brand", it) }
    p.category?.let { put("category", it) }
    p.variant?.let { put("variant", it) }
    p.quantity?.let { put("quantity", it) }
    p.coupon?.let { put("coupon", it) }
    p.list?.let { put("list", it) }
    p.position?.let { put("position", it) }

    // As in actionFieldToMap, parameters come last and can overwrite a named field such as price,
    // while null values are skipped.
    if (p.parameters != null) {
        for ((k, v) in p.parameters) {
            if (v != null) {
                put(k, v)
            }
        }
    }
}

/**
 * Promotions carry no extra parameters; only the four named fields are copied, each only when
 * non-null.
 */
internal fun promotionToMap(p: Promotion) = HashMap<String, Any>().apply {
    p.id?.let { put("id", it) }
    p.name?.let { put("name", it) }
    p.creative?.let { put("creative", it) }
    p.position?.let { put("position", it) }
}
