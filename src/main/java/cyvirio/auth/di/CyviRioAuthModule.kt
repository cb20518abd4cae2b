package cyvirio.auth.di

import app.auth2.AuthSession
import app.auth2.AuthState
import kotlinx.coroutines.Dispatchers
import cyvirio.CyviRioAuthApi
import org.koin.dsl.module
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.data_mos_id_auth.impl.CyviRioAuthRepositoryImpl

class CyviRioAuthModule {
    val module = module {
        single<CyviRioAuthApi> {
            // Resolving AuthState.Authorized means this single can only be created once an
            // authorized state is registered; its HTTP client is reused.
            val authorized: AuthState.Authorized = get()
            val authSession: AuthSession = get()
            // The dispatcher comes from Dispatchers.IO directly rather than from Koin, so it is not
            // replaceable through module overrides.
            val coroutineDispatcher = Dispatchers.IO
            val flagrConfigRepository: FlagrConfigRepository = get()
            CyviRioAuthRepositoryImpl(
                authorized.httpClient,
                authSession,
                flagrConfigRepository,
                coroutineDispatcher,
            )
        }
    }
}
