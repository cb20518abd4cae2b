package ru.altavan.data_subscription.impl

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import provider.ErrorMessageProvider

/**
 * Resolves the ErrorMessageProvider through Koin lazily, on first access.
 */
class ServiceHolder : KoinComponent {
    val service: ErrorMessageProvider by inject()
}
