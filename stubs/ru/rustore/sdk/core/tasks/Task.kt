// Stand-in for the RuStore SDK (not served by any registry): only the members this app calls.
package ru.rustore.sdk.core.tasks

/** An already finished result of a store call. */
class Task<T> internal constructor(internal val result: Result<T>) {
    companion object {
        fun <T> failed(error: Throwable): Task<T> = Task(Result.failure(error))
    }
}
