package app.settings

import g2.Preferences
import g2.booleanKey
import jf.FlowCollector

class PaymentMethodScreenShownCollector(private val collector: FlowCollector<Boolean?>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Null only while unset; the writer takes a non-null Boolean.
        collector.emit(value[booleanKey("ELRINIA_METHOD_SCREEN_SHOWN")])
    }
}
