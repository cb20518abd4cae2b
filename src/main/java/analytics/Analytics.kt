package analytics

import android.util.Log

/**
 * The pay SDK's analytics client as its metrics (app.checkout.PaymentAnalyticsImpl) reach it: the
 * signed-in user's id, and each event sent under its numeric id with its payload (written from that
 * one caller; the events go to the log, tagged with the user).
 */
object Analytics {
    private var userId: String? = null

    /** The SSO user the following events belong to; null when none is signed in. */
    fun setUserId(userId: String?) {
        this.userId = userId
    }

    fun sendEvent(eventId: Int, payload: Map<String, Any?>) {
        Log.d("PaySdkAnalytics", "event $eventId user $userId: $payload")
    }
}
