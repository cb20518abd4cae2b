package cities

import app.auth2.AuthSession
import app.auth2.AuthState
import app.cities.CitiesApi
import kotlinx.coroutines.Dispatchers
import lg.BeanDefinition
import lg.Kind
import lg.KoinDefinition
import og.SingleInstanceFactory
import qg.Module
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.data_cities.impl.data.CitiesRepositoryImpl
import tg.ScopeRegistry
import vg.module

class CitiesModule {
    val module: Module = module {
        // Singleton definition of the cities repository in the root scope
        val scopeQualifier = ScopeRegistry.Companion.a()
        val definition = BeanDefinition(
            scopeQualifier,
            CitiesApi::class,
            null,
            {
                // AuthState.Authorized must already be registered when this singleton is first
                // resolved, and its HTTP client is captured once for the repository's whole
                // lifetime.
                val authorized = e(AuthState.Authorized::class, null, null) as AuthState.Authorized
                val authSession = e(AuthSession::class, null, null) as AuthSession
                CitiesRepositoryImpl(
                    httpClient = authorized.httpClient,
                    sessionCookieProvider = authSession,
                    flagrConfigRepository = e(FlagrConfigRepository::class, null, null) as FlagrConfigRepository,
                    dispatcher = Dispatchers.IO
                )
            },
            Kind.Singleton,
            emptyList()
        )
        // One shared instance is created lazily on first lookup and reused afterwards.
        val factory = SingleInstanceFactory(definition)
        f(factory)
        if (e()) g(factory)
        KoinDefinition(this, factory)
    }
}
