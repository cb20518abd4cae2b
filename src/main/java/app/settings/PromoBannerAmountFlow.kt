/*
 * Each collect call subscribes to the source again and wraps the caller's collector in
 * PromoBannerAmountFilter, so each snapshot yields one Int?, repeated unchanged when other keys
 * change.
 */
package app.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Количество показов промо-баннера подписки: целое по ключу `SUBSCRIPTION_PROMO_BANNER_AMOUNT_SHOWS`.
 */
class PromoBannerAmountFlow(private val source: Flow<Preferences>) : Flow<Int?> {

    override suspend fun collect(collector: FlowCollector<Int?>) {
        source.collect(PromoBannerAmountFilter<Preferences>(collector))
    }
}
