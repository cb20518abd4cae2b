package app.koin2

import di.KoinApplication
import platform.KoinLazyMode

/**
 * Delegates to whichever manager KoinLazyMode selects; throws if one has already started.
 */
fun start(appDeclaration: KoinAppDeclaration): KoinApplication =
    KoinLazyMode
        .get()
        .startKoin(appDeclaration)
