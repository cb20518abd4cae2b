/*
 * Registers three Koin definitions: a factory that hands out a new CyraNoComponentsImpl as
 * SheetLauncher, plus two view models, CyraNoViewModel and AvailableAutoPayments; the module value
 * must be loaded into Koin before any of them can be resolved.
 */
package di2

import app.cyrano.CyraNoViewModel
import cyrano.impl.CyraNoComponentsImpl
import cyrano.fullscreen.viewmodel.AvailableAutoPayments
import menu.sheets.SheetLauncher
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import zones.ZonesApi

class FeatureModule {
    val module = module {
        factory<SheetLauncher> { provideStub() }
        // get() looks up the ZonesApi binding by type from whatever modules are loaded.
        viewModel { provideViewModel(get()) }
        viewModel { provideStateHolder() }
    }

    private fun provideStub(
    ): SheetLauncher {
        return CyraNoComponentsImpl(
        )
    }

    private fun provideViewModel(
        zones: ZonesApi
    ): CyraNoViewModel {
        return CyraNoViewModel(
            zonesInteractor = zones
        )
    }

    private fun provideStateHolder(
    ): AvailableAutoPayments {
        return AvailableAutoPayments(
        )
    }

}
