package promotion.landing

import androidx.lifecycle.ViewModel
import app.cards.CardsInteractor
import metrics.AppMetricLogger
import ru.altavan.base_subscriptions.api.entity.SubscriptionZalvaZoEntryPoint
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_logger.api.Logger
import ru.altavan.data_subscription.api.entity.SubscriptionRepository
import subscription.landing.LandingInfoMapper
import subscription.landing.PrimePeriodLoader

/**
 * View model of the premium subscription landing, opened from one entry point.
 */
class SubscriptionZalvaZoViewModel(
    private val subscriptionZalvaZoEntryPoint: SubscriptionZalvaZoEntryPoint,
    private val subscriptionRepository: SubscriptionRepository,
    private val logger: Logger,
    private val flagrConfigRepository: FlagrConfigRepository,
    private val authService: LandingInfoMapper,
    private val analyticsSender: AppMetricLogger,
    private val cardsInteractor: CardsInteractor,
    private val loader: PrimePeriodLoader,
) : ViewModel()
