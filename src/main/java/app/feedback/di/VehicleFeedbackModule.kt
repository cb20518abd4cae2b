/*
 * Registers one lazily built Koin singleton, the vehicle feedback repository, made from the
 * authorized HTTP client, the session, one more injected value and the IO dispatcher.
 */
package app.feedback.di

import app.auth2.AuthState
import app.auth2.AuthSession
import feedback.VehicleFeedbackRepository
import kotlinx.coroutines.Dispatchers
import org.koin.dsl.module
import ru.altavan.data_vehicle_feedback.impl.VehicleFeedbackRepositoryImpl

class VehicleFeedbackModule {
    val module = module {
        single {
            // Resolution fails unless an AuthState.Authorized is registered when the repository is
            // first requested.
            val httpClient = get<AuthState.Authorized>().httpClient
            val authSession: AuthSession = get()
            VehicleFeedbackRepositoryImpl(
                httpClient,
                authSession,
                get(),
                Dispatchers.IO
            ) as VehicleFeedbackRepository
        }
    }
}
