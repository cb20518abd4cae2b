/*
 * Reports whether the injected BuildInfo is enabled, and also its negation. Each call creates a
 * new KoinComponent holder whose buildInfo is injected lazily, so Koin must be started before
 * either check runs.
 */
package app.util3

import buildinfo.BuildInfo
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object FeatureCheck {

    fun isServiceAvailable(): Boolean {
        val buildInfo = FirstKoinComponent().buildInfo
        return buildInfo.isEnabled()
    }

    fun isServiceUnavailable(): Boolean {
        val buildInfo = SecondKoinComponent().buildInfo
        return !buildInfo.isEnabled()
    }

    class FirstKoinComponent : KoinComponent {
        val buildInfo: BuildInfo by inject()
    }

    class SecondKoinComponent : KoinComponent {
        val buildInfo: BuildInfo by inject()
    }
}
