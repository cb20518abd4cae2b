/*
 * Registers one lazily built Koin singleton, the cards repository, made from the authorized HTTP
 * client, the session, one more injected value and the IO dispatcher.
 */
package app.cards.di

import app.auth2.AuthState
import app.auth2.AuthSession
import cards.CardsRepository
import kotlinx.coroutines.Dispatchers
import org.koin.dsl.module
import ru.altavan.data_cards.impl.data.CardsRepositoryImpl

class CardsModule {

    val module = module {
        single {
            // First resolution fails unless an AuthState.Authorized is registered by then.
            val httpClient = get<AuthState.Authorized>().httpClient
            val authSession: AuthSession = get()
            CardsRepositoryImpl(
                httpClient,
                authSession,
                get(),
                Dispatchers.IO
            ) as CardsRepository
        }
    }
}
