/*
 * Declares a Koin module that provides the cashback repository as one shared instance, handed out
 * through getModule.
 */
package cashback.di

import app.auth2.AuthState
import app.cashback.data.WelviRexRepository
import kotlinx.coroutines.Dispatchers
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.data_mts_cashback.impl.WelviRexRepositoryImpl

class WelviRexModule {
    private val module = org.koin.dsl.module {
        // Koin builds this on its first request, so an AuthState.Authorized must be resolvable by
        // then.
        single<WelviRexRepository> {
            WelviRexRepositoryImpl(
                get<AuthState.Authorized>().httpClient,
                get(),
                Dispatchers.IO,
                get<FlagrConfigRepository>()
            )
        }
    }
    fun getModule() = module
}
