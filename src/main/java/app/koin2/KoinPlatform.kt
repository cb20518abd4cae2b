/*
 * Holds the single process-wide Koin instance behind KoinManager. startKoin locks on the object,
 * registers a fresh application, applies the caller's declaration, then creates Koin; get throws
 * IllegalStateException until a start has registered one.
 */
package app.koin2

import org.koin.core.Koin
import org.koin.core.KoinApplication
import errors.AlreadyStartedException

internal object KoinPlatform : KoinManager {

    private var koin: Koin? = null
    private var koinApplication: KoinApplication? = null

    private fun register(koinApplication: KoinApplication) {
        // Registration runs before the declaration is applied, so a second start fails before
        // configuring anything.
        if (this.koin != null) {
            throw AlreadyStartedException("A Koin Application has already been started")
        }
        this.koinApplication = koinApplication
        this.koin = koinApplication.koin
    }

    override fun startKoin(appDeclaration: KoinAppDeclaration): KoinApplication {
        return synchronized(this) {
            KoinApplication.create().also { koinApplication ->
                register(koinApplication)
                appDeclaration(koinApplication)
                koinApplication.createKoin()
            }
        }
    }

    override fun get(): Koin {
        return koin ?: throw IllegalStateException("KoinApplication has not been started")
    }
}
