package app.flagr

import app.counter.CountSource
import app.data.AppPreferences
import beltalix.limit.BeltaLixLimitProvider
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.altavan.core_flagr.api.FlagrConfigRepository

class FlagrModule {
    val module: Module = module {
        // The shared CountSource is a BeltaLixLimitProvider built from the Flagr config
        // repository and app preferences.
        single<CountSource> {
            BeltaLixLimitProvider(
                get<FlagrConfigRepository>(),
                get<AppPreferences>(),
            )
        }
    }
}
