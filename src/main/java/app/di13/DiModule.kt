/*
 * Registers a Koin singleton that binds AmplitudeLogger to AmplitudeAnalyticsTracker, built from
 * an injected dependency and the Android context.
 */
package app.di13

import app.amplitude.logging.AmplitudeLogger
import app.analytics.AmplitudeAnalyticsTracker
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

class DiModule {
    val module =
        module {
            single<AmplitudeLogger> { AmplitudeAnalyticsTracker(get(), androidContext()) }
        }
}
