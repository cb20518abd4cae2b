/*
 * Error callback that ignores every throwable it is given.
 */
package ru.telvolin.analytics.sdk

internal object FailureHandler : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        return
    }
}
