/*
 * Models a link-resolving outcome: either a resolved location with its parameters, or the thrown
 * error.
 */
package ru.telvolin.analytics.sdk.publicapi.api.apicontract

public sealed interface DeepLinkResult {

    public class Success(public val location: String, public val params: Map<String, Any>): DeepLinkResult

    public class Error(public val error: Throwable): DeepLinkResult
}
