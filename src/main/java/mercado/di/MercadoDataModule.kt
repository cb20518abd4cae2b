/*
 * Koin module that registers one MercadoCardGateway backed by MercadoRepositoryImpl, which gets
 * two HTTP clients taken from different AuthState entries.
 */
package mercado.di

import app.auth2.AuthState
import kotlinx.coroutines.Dispatchers
import org.koin.dsl.module
import payment.port.MercadoCardGateway
import ru.altavan.data_mercado.impl.MercadoRepositoryImpl

class MercadoDataModule {
    val module = module {
        // single makes Koin build this once and reuse it.
        single<MercadoCardGateway> {
            MercadoRepositoryImpl(
                httpClient = get<AuthState.Authorized>().httpClient,
                mercadoHttpClient = get<AuthState.ThirdPartyWithoutLogs>().httpClient,
                endpointResolver = get(),
                logger = get(),
                dispatcher = Dispatchers.IO,
                flagrConfigRepository = get(),
            )
        }
    }
}
