/*
 * Declares Koin singletons for the profile feature: a ProfileRepository that uses the authorized
 * session's HTTP client, and a ProfileRepository2 provided by ProfileServiceImpl.
 */
package profile.di

import app.auth2.AuthState
import app.profile.api.ProfileRepository2
import kotlinx.coroutines.Dispatchers
import org.koin.core.module.Module
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.data_profile.api.entity.ProfileRepository
import ru.altavan.data_profile.impl.ProfileRepositoryImpl
import org.koin.dsl.module
import profile.impl.ProfileServiceImpl
import profile.mapper.ProfileMapper

class ProfileModule {

    val module: Module = module {

        single<ProfileRepository> {
            // AuthState.Authorized must be resolvable when this single is first created. The
            // repository then keeps the client it was built with.
            val authState = get<AuthState.Authorized>()

            ProfileRepositoryImpl(
                httpClient = authState.httpClient,
                endpointResolver = get(),
                dispatcher = Dispatchers.IO,
                flagrConfigRepository = get<FlagrConfigRepository>(),
            )
        }

        // Three arguments are resolved from Koin by type, while ProfileMapper is created directly
        // here.
        single<ProfileRepository2> { ProfileServiceImpl(get(), get(), ProfileMapper(), get()) }
    }
}
