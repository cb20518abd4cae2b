package ru.telvolin.analytics.sdk

/** What one network call gives back to RequestSender: the HTTP response. */
typealias ExecuteRequestResult = okhttp3.Response

/**
 * One network call, run by RequestSender.sendRequest unless requests under its tag are blocked;
 * a failure comes back as a failed Result instead of a throw.
 */
fun interface ExecuteRequestLambda {
    fun executeRequest(): Result<ExecuteRequestResult?>
}
