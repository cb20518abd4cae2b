package app.settings

import g2.Preferences
import g2.stringKey
import jf.FlowCollector

class SelectedApsCollector(private val collector: FlowCollector<String?>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Reads "" rather than null after SelectedApsWriter stored a null value.
        collector.emit(value[stringKey("SELECTED_APS")])
    }
}
