/*
 * Registers with Koin a CoordinatesProvider built as a MapProviderSelector from the container's
 * FlagrConfigRepository and the Android application.
 */
package flagr.di

import app.maps.MapProviderSelector
import net.evsarix.CoordinatesProvider
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.module
import ru.altavan.core_flagr.api.FlagrConfigRepository
import org.koin.android.ext.koin.androidApplication

class FlagrModule {

    val module = module { initModule() }

    private fun Module.initModule() {

        // This is a factory, so each injection builds a new selector, and both dependencies must
        // already be registered in the container.
        factory<CoordinatesProvider> { createFlagrConfig() }
    }

    private fun Scope.createFlagrConfig(): CoordinatesProvider {
        return MapProviderSelector(
            configRepository = get<FlagrConfigRepository>(),
            context = this.androidApplication(),
        )
    }
}
