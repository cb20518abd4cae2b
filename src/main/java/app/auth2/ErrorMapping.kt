package app.auth2

import api.result.ApiResult
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Обёртывает throwable в ApiResultError.
 * clientId берётся из ClientIdProvider через Koin.
 */
fun Throwable.toErrorResponse(): ApiResult.ApiResultError {
    // A new anonymous KoinComponent resolves the provider on each call; Koin throws if no
    // ClientIdProvider is bound.
    val clientId = object : KoinComponent {
        val provider: ClientIdProvider by inject()
    }.provider.getClientId()
    // The middle argument is always null here.
    return ApiResult.ApiResultError(clientId, null, this)
}
