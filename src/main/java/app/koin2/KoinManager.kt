package app.koin2

import di.Koin
import di.KoinApplication

/**
 * Starts one application and gives access to its running container.
 */
internal interface KoinManager {
    fun startKoin(appDeclaration: KoinAppDeclaration): KoinApplication
    fun get(): Koin
}
