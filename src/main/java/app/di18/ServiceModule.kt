package app.di18

import obvovik.binding.ObvoVikBindingManager
import org.koin.core.module.Module
import org.koin.dsl.module

class ServiceModule {
    /**
     * Registered as single, so every injection shares one ObvoVikBindingManager; its five
     * constructor arguments are resolved by type from the Koin graph.
     */
    val module: Module = module {
        single {
            ObvoVikBindingManager(
                get(),
                get(),
                get(),
                get(),
                get()
            )
        }
    }
}
