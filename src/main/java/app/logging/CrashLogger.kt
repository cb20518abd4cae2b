/*
 * Sends breadcrumb messages to Crashlytics and tags reports with a random TraceId custom key,
 * replaced on each call.
 */
package app.logging

import app.util3.SpanTextBuilder
import com.google.firebase.crashlytics.FirebaseCrashlytics

object CrashLogger {

    private val crashlytics = FirebaseCrashlytics.getInstance()

    fun logTraceId() {
        crashlytics.setCustomKey("TraceId", SpanTextBuilder.getRandomId())
    }

    fun log(message: String) {
        crashlytics.log(message)
    }
}
