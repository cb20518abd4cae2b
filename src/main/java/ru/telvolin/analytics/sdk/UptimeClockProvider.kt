/*
 * Supplies a new UptimeClock on every call, so instances are not shared.
 */
package ru.telvolin.analytics.sdk

object UptimeClockProvider : Function0<UptimeClock> {

    override fun invoke(): UptimeClock {
        return UptimeClock()
    }
}
