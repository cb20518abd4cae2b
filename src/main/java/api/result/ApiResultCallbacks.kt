package api.result

/**
 * Runs [block] with the data of a successful result; returns the result, so an onError can follow.
 */
@Suppress("UNCHECKED_CAST")
inline fun <T> ApiResult<T>.onSuccess(block: (T) -> Unit): ApiResult<T> {
    if (succeeded()) block(getOrNull() as T)
    return this
}

/**
 * Runs [block] when the result is an error; returns the result.
 */
inline fun <T> ApiResult<T>.onError(block: () -> Unit): ApiResult<T> {
    if (!succeeded()) block()
    return this
}
