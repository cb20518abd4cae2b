/*
 * Declares a Koin module with two singletons: a PromotionLoader backed by PromotionInteractorImpl
 * and a PromotionState2 backed by PromotionPolicy. Each constructor argument is resolved from the
 * container by type with get(), so every one of those types must be registered in the Koin
 * container.
 */
package promotion.di

import auth.remote.AuthService
import app.cashback.data.WelviRexRepository
import org.koin.core.module.Module
import org.koin.dsl.module
import app.data.AppPreferences
import promotion2.PromotionLoader
import promotion2.PromotionState2
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_logger.api.Logger
import ru.altavan.data_subscription.api.entity.SubscriptionRepository
import ru.altavan.feature_promotion.impl.PromotionInteractorImpl
import ru.altavan.feature_promotion.impl.PromotionPolicy
import subscription.SubscriptionState

internal class PromotionModule {

    val module: Module = module {
        // Koin creates this on the first request and then shares it; the AuthService is passed as
        // melsaLioRepository.
        single<PromotionLoader> {
            PromotionInteractorImpl(
                subscriptionRepository = get<SubscriptionRepository>(),
                flagrConfigRepository = get<FlagrConfigRepository>(),
                logger = get<Logger>(),
                subscriptionFreezeInteractor = get<SubscriptionState>(),
                welviRexRepository = get<WelviRexRepository>(),
                melsaLioRepository = get<AuthService>(),
            )
        }
        single<PromotionState2> {
            PromotionPolicy(
                flagrConfigRepository = get<FlagrConfigRepository>(),
                dataStoreRepository = get<AppPreferences>(),
            )
        }
    }
}
