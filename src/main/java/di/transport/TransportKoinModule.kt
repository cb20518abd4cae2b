/*
 * Declares a Koin module that binds the layers launcher and renderer interfaces and builds two
 * view models from interactors resolved with get().
 */
package di.transport

import fragment.callbacks2.ComposeFragmentRenderer
import fragment.callbacks2.FragmentManagerListener

import layer.settings.ZonesViewModel

import layers.LayersButtonViewModel

import layers2.LayersComponentsImpl
import layers2.LayersLauncher

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

class TransportKoinModule {

    val module = module {
        single<FragmentManagerListener> { LayersLauncher() }

        // Unlike the single above, factory builds a new LayersComponentsImpl on every lookup, so
        // no two callers share one renderer instance.
        factory<ComposeFragmentRenderer> { LayersComponentsImpl() }

        viewModel {
            ZonesViewModel(
                websocketInteractor = get(),
                zonesInteractor = get()
            )
        }

        viewModel {
            LayersButtonViewModel(
                zonesInteractor = get(),
            )
        }

    }

}
