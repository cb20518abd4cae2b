/*
 * Forwards app metric events to two analytics back ends, mtsAnalyticsApi and YandexMetrica, and
 * sends the user profile to YandexMetrica only.
 */
package app.metrics

import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.profile.Attribute
import com.yandex.metrica.profile.UserProfile
import metrics.AppMetricLogger
import ru.telvolin.analytics.sdk.publicapi.api.MtsAnalyticsApi
import ru.altavan.core_app_metric.api.entity.AppMetricEvent

class AnalyticsReporter(
    private val mtsAnalyticsApi: MtsAnalyticsApi
) : AppMetricLogger {

    override fun trackEvent(event: AppMetricEvent, parameters: Map<String, Any>) {
        // Both back ends get the same event name and parameter map. If the first call throws, the
        // YandexMetrica report is skipped.
        mtsAnalyticsApi.track(event.eventName, parameters)
        YandexMetrica.reportEvent(event.eventName, parameters)
    }

    override fun setUserProfile(
        userId: String,
        phoneNumber: String,
        fullName: String,
        email: String,
        isSystemAnimationEnabled: Boolean
    ) {
        // The custom attribute keys are plain strings that become attribute names on the reporting
        // side, so renaming one changes what reports show.
        val userProfile = UserProfile.newBuilder()
            .apply(Attribute.name().withValue(fullName))
            .apply(Attribute.customString("phone_number").withValue(phoneNumber))
            .apply(Attribute.customString("email").withValue(email))
            .apply(Attribute.customBoolean("androidAnimationsEnabled").withValue(isSystemAnimationEnabled))
            .build()
        // The profile ID is set before the profile is reported, so the attributes are sent under
        // this user's ID.
        YandexMetrica.setUserProfileID(userId)
        YandexMetrica.reportUserProfile(userProfile)
    }

    companion object
}
