/*
 * Holds either a success value or a failure error. Callers test with isSuccess or isFailure,
 * transform successes with map, branch with fold, or pull one side out with getOrNull and
 * errorOrNull.
 */
package ru.alneria.sdk

sealed class Result<out S, out E> {
    val isSuccess: Boolean get() = this is Success
    val isFailure: Boolean get() = this is Failure

    /**
     * A Failure is returned as is: covariance lets Result<Nothing, E> stand for Result<R, E>, so
     * no new object is built.
     */
    inline fun <R> map(transform: (value: S) -> R): Result<R, E> {
        return when (this) {
            is Success -> Success(transform(this.value))
            is Failure -> this
        }
    }

    inline fun fold(
        onSuccess: (S) -> Unit,
        onFailure: (E) -> Unit
    ) {
        when (this) {
            is Success -> onSuccess(this.value)
            is Failure -> onFailure(this.error)
        }
    }

    /**
     * A Success holding null and a Failure both give null here, so check isSuccess to tell them
     * apart.
     */
    fun getOrNull(): S? {
        return when (this) {
            is Success -> this.value
            is Failure -> null
        }
    }

    fun errorOrNull(): E? {
        return when (this) {
            is Success -> null
            is Failure -> this.error
        }
    }

    /**
     * Nothing as the other type argument lets a Success fit a Result with any error type, and
     * likewise a Failure with any value type.
     */
    data class Success<S>(val value: S) : Result<S, Nothing>()
    data class Failure<E>(val error: E) : Result<Nothing, E>()
}
