/*
 * Returns a factory lambda that builds a new CookieMatchingClient from the components on each
 * call.
 */
package ru.telvolin.analytics.sdk

fun ClientProvider(components: Components): Function0<CookieMatchingClient> = {
        CookieMatchingClient(
            components.component8, components.component7,
            components.timeSource
        )
}
