/*
 * Creates a new EventConverter2 each time it is invoked.
 */
package ru.telvolin.analytics.sdk

internal object DefaultHelperFactory : () -> EventConverter2 {
    override fun invoke() = EventConverter2()
}
