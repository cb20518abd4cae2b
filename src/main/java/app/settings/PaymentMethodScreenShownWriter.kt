package app.settings

import g2.MutablePreferences
import g2.booleanKey

internal class PaymentMethodScreenShownWriter(private val value: Boolean) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(scope: MutablePreferences) {
        // Key must match PaymentMethodScreenShownCollector, or stored values go unread.
        scope[booleanKey("ELRINIA_METHOD_SCREEN_SHOWN")] = value
    }
}
