/*
 * Registers CardsInteractor with Koin, resolving both repositories from the container and the
 * Application through androidApplication().
 */
package app.cards

import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.Module
import org.koin.dsl.module

class CardsModule {
    val module: Module = module {
        // single gives one shared instance per Koin container, created on its first request.
        single {
            CardsInteractor(
                cardsRepository = get(),
                application = androidApplication(),
                placesRepository = get()
            )
        }
    }
}
