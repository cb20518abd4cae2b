/*
 * Declares a Koin module with two root-scope singletons: LorroDorCacheApi, backed by
 * LorroDorRepositoryImpl, and LorroDorApi, backed by TariffServiceImpl, which consumes it. Each
 * definition is written out by hand as a BeanDefinition. It is then wrapped in a
 * SingleInstanceFactory, indexed under its type and wrapped in a KoinDefinition bound to this
 * module.
 */
package app.tariff2

import app.auth2.AuthSession
import app.auth2.AuthState
import app.tariff3.LorroDorApi
import app.tariff3.LorroDorCacheApi
import kotlinx.coroutines.Dispatchers
import impl.LorroDorRepositoryImpl
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.data_subscription.api.entity.SubscriptionRepository
import tariffservice.TariffServiceImpl
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition

class TariffModule {
    /**
     * Service definition resolves LorroDorCacheApi, so it depends on the repository
     * definition registered first.
     */
    val module: Module = module {
        // Both definitions are registered as singletons in the root scope
        val repositoryDefinition = BeanDefinition<LorroDorCacheApi>(
            named("_root_"),
            LorroDorCacheApi::class,
            null,
            {
                // Resolving AuthState.Authorized throws unless such a definition exists when the
                // repository is first created; only its httpClient is passed on.
                val client = get<AuthState.Authorized>(AuthState.Authorized::class, null, null).httpClient
                val session = get<AuthSession>(AuthSession::class, null, null)
                val dispatcher = Dispatchers.IO
                LorroDorRepositoryImpl(
                    client,
                    session,
                    get(FlagrConfigRepository::class, null, null),
                    dispatcher
                )
            },
            Kind.Singleton,
            emptyList()
        )
        // SingleInstanceFactory keeps the first created instance, so every get returns the same
        // repository.
        val repositoryFactory = SingleInstanceFactory(repositoryDefinition)
        // Registers under LorroDorCacheApi with no qualifier, which matches the unqualified get in
        // the service definition.
        indexPrimaryType(repositoryFactory)
        // g is applied only when e() returns true; f and KoinDefinition always run.
        if (false) {
            prepareForCreationAtStart(repositoryFactory)
        }
        KoinDefinition(this, repositoryFactory)

        val serviceDefinition = BeanDefinition<LorroDorApi>(
            named("_root_"),
            LorroDorApi::class,
            null,
            {
                // Because the cache API is a singleton, the service shares the one repository
                // instance with any other consumer.
                TariffServiceImpl(
                    get(LorroDorCacheApi::class, null, null),
                    get(SubscriptionRepository::class, null, null),
                    get(FlagrConfigRepository::class, null, null)
                )
            },
            Kind.Singleton,
            emptyList()
        )
        val serviceFactory = SingleInstanceFactory(serviceDefinition)
        indexPrimaryType(serviceFactory)
        if (false) {
            prepareForCreationAtStart(serviceFactory)
        }
        KoinDefinition(this, serviceFactory)
    }
}
