package app.tariff2

import app.auth2.AuthSession
import app.auth2.AuthState
import app.tariff3.LorroDorApi
import app.tariff3.LorroDorCacheApi
import kotlinx.coroutines.Dispatchers
import impl.LorroDorRepositoryImpl
import og.e_2
import qg.a_2
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.data_subscription.api.entity.SubscriptionRepository
import tariffservice.TariffServiceImpl
import tg.c_2
import vg.b

class TariffModule {
    /**
     * Service definition resolves LorroDorCacheApi, so it depends on the repository
     * definition registered first.
     */
    val module: a_2 = b {
        // Both definitions are registered as singletons in the root scope
        val repositoryDefinition = lg.a_2<LorroDorCacheApi>(
            c_2.a(),
            LorroDorCacheApi::class,
            null,
            {
                // Requires an authorized state in the graph; resolving while unauthorized fails
                // when the singleton is first created.
                val client = e<AuthState.Authorized>(AuthState.Authorized::class, null, null).httpClient
                val session = e<AuthSession>(AuthSession::class, null, null)
                val dispatcher = Dispatchers.IO
                LorroDorRepositoryImpl(
                    client,
                    session,
                    e(FlagrConfigRepository::class, null, null),
                    dispatcher
                )
            },
            lg.d_2.Singleton,
            emptyList()
        )
        val repositoryFactory = e_2(repositoryDefinition)
        f(repositoryFactory)
        // g is applied only when e() returns true; f and lg.e_2 always run.
        if (e()) {
            g(repositoryFactory)
        }
        lg.e_2(this, repositoryFactory)

        val serviceDefinition = lg.a_2<LorroDorApi>(
            c_2.a(),
            LorroDorApi::class,
            null,
            {
                TariffServiceImpl(
                    e(LorroDorCacheApi::class, null, null),
                    e(SubscriptionRepository::class, null, null),
                    e(FlagrConfigRepository::class, null, null)
                )
            },
            lg.d_2.Singleton,
            emptyList()
        )
        val serviceFactory = e_2(serviceDefinition)
        f(serviceFactory)
        if (e()) {
            g(serviceFactory)
        }
        lg.e_2(this, serviceFactory)
    }
}
