package promo

import androidx.lifecycle.ViewModel
import app.cards.CardsInteractor
import metrics.AppMetricLogger
import ru.altavan.base_subscriptions.api.entity.SubscriptionZalvaZoEntryPoint
import ru.altavan.core_flagr.api.FlagrConfigRepository

/**
 * View model of the premium landing's buy step, opened with a currency symbol and the landing's
 * entry point.
 */
class ZalvaZoInteractor(
    private val initialCurrencySymbol: String,
    private val entryPoint: SubscriptionZalvaZoEntryPoint,
    private val cardsInteractor: CardsInteractor,
    private val flagrConfigRepository: FlagrConfigRepository,
    private val analyticsSender: AppMetricLogger,
) : ViewModel()
