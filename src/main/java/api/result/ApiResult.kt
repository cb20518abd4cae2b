package api.result

sealed class ApiResult<out T> {

    data class ApiResultSuccess<T>(
        val data: T,
    ) : ApiResult<T>()

    /**
     * Every field is nullable, so an error may carry no message, status or cause.
     */
    data class ApiResultError(
        val message: String?,
        val statusCode: Int? = null,
        val throwable: Throwable? = null,
        val customServerExceptionCode: String? = null,
    ) : ApiResult<Nothing>()

    /** The shorter names some callers use for the two results. */
    typealias Success<T> = ApiResultSuccess<T>
    typealias Error = ApiResultError
}

fun ApiResult<*>.succeeded(): Boolean {
    return this is ApiResult.ApiResultSuccess
}

/**
 * Discards error details; callers needing the message must match on ApiResultError instead.
 */
fun <T> ApiResult<T>.getOrNull(): T? {
    return when (this) {
        is ApiResult.ApiResultSuccess -> data
        is ApiResult.ApiResultError -> null
    }
}
