/*
 * Provides a Koin module that binds StationModelRepository to one shared StationRepository.
 */
package di8

import org.koin.core.module.Module
import org.koin.dsl.module
import stationmodel.StationModelRepository
import stations.StationRepository

/**
 * Dependency injection module for Repositories.
 */
class DataModule {
    val module: Module = module {
        single<StationModelRepository> {
            // Koin resolves both constructor arguments from its graph by their type.
            StationRepository(
                get(),
                get()
            )
        }
    }
}
