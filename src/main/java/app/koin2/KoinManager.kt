/*
 * Contract for starting a Koin application and retrieving the running Koin instance.
 */
package app.koin2

import org.koin.core.Koin
import org.koin.core.KoinApplication
import org.koin.dsl.KoinAppDeclaration

internal interface KoinManager {
    fun startKoin(appDeclaration: KoinAppDeclaration): KoinApplication
    fun get(): Koin
}
