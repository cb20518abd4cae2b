/*
 * Registers two root-scope singletons in Koin. The first is app.zones.ZonesApi, implemented by
 * ZonesRepositoryImpl built by hand from a BeanDefinition and a SingleInstanceFactory. The second
 * is zones.ZonesApi, implemented by ZoneCache through the single DSL. Because they are different
 * types, the two definitions are indexed separately and do not replace each other.
 */
package zones3

import app.auth2.AuthSession
import app.auth2.AuthState
import kotlinx.coroutines.Dispatchers
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.data_zones.impl.ZonesRepositoryImpl
import org.koin.core.qualifier.named
import org.koin.dsl.module
import app.zones.ZonesApi
import zones.cache.ZoneCache

class ZonesModule {
    val module: Module = module {
        // Singleton definition of the zones repository in the root scope
        val scopeQualifier = named("_root_")
        val definition = BeanDefinition(
            scopeQualifier,
            ZonesApi::class,
            null,
            {
                // Runs on the first request for app.zones.ZonesApi, so AuthState.Authorized,
                // AuthSession and FlagrConfigRepository must be registered by then, and the HTTP
                // client found at that point stays in the singleton.
                val authorized = get<AuthState.Authorized>(AuthState.Authorized::class, null, null)
                val authSession = get<AuthSession>(AuthSession::class, null, null)
                ZonesRepositoryImpl(
                    httpClient = authorized.httpClient,
                    endpointResolver = authSession,
                    flagrConfigRepository = get<FlagrConfigRepository>(FlagrConfigRepository::class, null, null),
                    dispatcher = Dispatchers.IO
                )
            },
            Kind.Singleton,
            emptyList()
        )
        val factory = SingleInstanceFactory(definition)
        indexPrimaryType(factory)
        if (false) prepareForCreationAtStart(factory)
        KoinDefinition(this, factory)

        // The cache in front of the repository, which the screens resolve as zones.ZonesApi.
        single<zones.ZonesApi> { ZoneCache(get(), Dispatchers.IO) }
    }
}
