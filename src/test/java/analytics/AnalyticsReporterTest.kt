/*
 * Checks that an event tracked through AnalyticsReporter ends up in the analytics SDK's event
 * storage. The SDK is set up with network traffic and crash reporting turned off. A second handle
 * from getInstanceWithoutApi, built with the same application and config, gives access to its
 * database. Storage happens asynchronously, so the test polls the stored events every 50 ms, for
 * up to 20 s, until one mentions "start_app".
 */
package analytics

import app.metrics.AnalyticsReporter
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import ru.telvolin.analytics.sdk.logger.LogLevel2
import ru.telvolin.analytics.sdk.publicapi.MTSAnalytics
import ru.telvolin.analytics.sdk.publicapi.config.MtsAnalyticsConfig2

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AnalyticsReporterTest {

    @Test
    fun trackedEventIsStoredInTheSdkDatabase() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        // The app's own settings (AnalyticsModule), with traffic off so nothing leaves the store.
        val config = MtsAnalyticsConfig2.Builder("reporter-test")
            .setLogLevel(LogLevel2.ERROR)
            .setNetworkTrafficEnabled(false)
            .setCrashReportingEnabled(false)
            .build()
        // START_APP is tracked once, with one extra parameter.
        AnalyticsReporter(MTSAnalytics.getInstance(app, config)).trackEvent(AppMetricEvent.START_APP, mapOf("k" to "v"))

        val events = MTSAnalytics.getInstanceWithoutApi(app, config).di.database.eventStorage2()
        // withTimeout throws after 20 s, so the test fails rather than hangs if the event is never
        // stored.
        val stored = withTimeout(20_000) {
            var found = emptyList<String>()
            while (found.isEmpty()) {
                delay(50)
                // The match is on each stored event's string form, so it finds the event whatever
                // field holds its name.
                found = events.getEventsByLimit(100).map { it.event.toString() }.filter { "start_app" in it }
            }
            found
        }
        // Exactly one match is required, so an event stored twice also fails.
        assertEquals(1, stored.size)
    }
}
