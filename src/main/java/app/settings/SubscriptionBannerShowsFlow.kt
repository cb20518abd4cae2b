/*
 * Exposes a Preferences flow as an Int? flow of that same counter by collecting through
 * SubscriptionBannerShowsCollector on each subscription.
 */
package app.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SubscriptionBannerShowsFlow(private val flow: Flow<Preferences>) : Flow<Int?> {
    override suspend fun collect(collector: FlowCollector<Int?>) {
        flow.collect(SubscriptionBannerShowsCollector(collector))
    }
}
