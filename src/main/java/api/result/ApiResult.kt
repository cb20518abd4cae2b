package api.result

sealed class ApiResult<out T> {

    data class Success<T>(
        val data: T,
    ) : ApiResult<T>()

    /**
     * Every field is nullable, so an error may carry no message, status or cause.
     */
    data class Error(
        val message: String?,
        val statusCode: Int? = null,
        val throwable: Throwable? = null,
        val customServerExceptionCode: String? = null,
    ) : ApiResult<Nothing>()

    /** The names most callers use for the two results. */
    typealias ApiResultSuccess<T> = Success<T>
    typealias ApiResultError = Error
}

fun ApiResult<*>.succeeded(): Boolean {
    return this is ApiResult.Success
}

/**
 * Discards error details; callers needing the message must match on Error instead.
 */
fun <T> ApiResult<T>.getOrNull(): T? {
    return when (this) {
        is ApiResult.Success -> data
        is ApiResult.Error -> null
    }
}
