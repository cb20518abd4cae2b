/*
 * Copies location and params unchanged into a DeepLinkResult.Success.
 */
package ru.telvolin.analytics.sdk

import ru.telvolin.analytics.sdk.publicapi.api.apicontract.DeepLinkResult

internal fun LocationParams.toSuccess(): DeepLinkResult.Success {
    return DeepLinkResult.Success(location, params)
}
