package ru.telvolin.analytics.sdk

/**
 * Pairs a location string with its parameter map; both are required.
 */
class LocationParams(val location: String, val params: Map<String, Any>)

/** The deeplink data as the public result (DeepLinkResolver2). */
internal fun LocationParams.map() =
    ru.telvolin.analytics.sdk.publicapi.api.apicontract.DeepLinkResult.Success(location, params)
