package app.di.koin

import android.content.ComponentCallbacks
import org.koin.core.Koin
import org.koin.core.context.GlobalContext
import org.koin.core.component.KoinComponent

/**
 * Components of type KoinComponent use their own Koin instance; all others fall back to the global one
 * from GlobalContext.
 */
fun ComponentCallbacks.getKoin2(): Koin =
    when (this) {
        is KoinComponent -> getKoin()
        else -> GlobalContext.get()
    }
