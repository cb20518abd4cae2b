/*
 * Asks the session repository for a session and returns a tag that joins its id and the current
 * wall-clock millis with a dot.
 */
package ru.telvolin.analytics.sdk

import kotlinx.coroutines.CoroutineScope

internal class AppMetricTagLambda(private val sdkHolder: SessionManager) : suspend (CoroutineScope) -> String {
    override suspend fun invoke(scope: CoroutineScope): String {
        val ses = sdkHolder.sessionRepository.openSession(false, true)
        return "_ma=${ses.sessionId}.${System.currentTimeMillis()}"
    }

}
