/*
 * Declares a Koin module with one shared MelbeVelMethodUseCase. It is built from the Android
 * application plus FlagrConfigRepository, PlacesRepository, CardsRepository and AppPreferences,
 * all resolved from the Koin graph. Those must be defined elsewhere, or resolution fails when the
 * use case is requested.
 */
package app.di4

import app.data.AppPreferences
import org.koin.android.ext.koin.androidApplication
import cards.CardsRepository
import org.koin.dsl.module
import org.koin.core.module.Module as KoinModule
import payment.options.MelbeVelMethodUseCase
import places.data.PlacesRepository
import ru.altavan.core_flagr.api.FlagrConfigRepository

class AppModule {
    val module: KoinModule = module {
        // single creates the instance on first request and reuses it afterwards.
        single {
            val application = androidApplication()
            val flagrConfigRepository = get<FlagrConfigRepository>()
            val placesRepository = get<PlacesRepository>()
            val appPreferences = get<AppPreferences>()
            val cardsRepository = get<CardsRepository>()
            MelbeVelMethodUseCase(
                application,
                flagrConfigRepository,
                placesRepository,
                cardsRepository,
                appPreferences
            )
        }
    }
}
