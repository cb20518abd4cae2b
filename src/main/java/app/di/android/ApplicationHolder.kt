/*
 * Resolves the Android Application or Context from a Koin scope, turning any lookup exception into
 * a ResultException whose message points to configuring androidContext().
 */
package app.di.android

import android.app.Application
import android.content.Context
import org.koin.core.scope.Scope
import payment.errors.ResultException

fun Scope.resolveApplication(): Application = try {
    get<Application>()
} catch (e: Exception) {
    throw ResultException("Can't resolve Application instance. Please use androidContext() function in your KoinApplication configuration.")
}

fun Scope.resolveContext(): Context = try {
    get<Context>()
} catch (e: Exception) {
    throw ResultException("Can't resolve Context instance. Please use androidContext() function in your KoinApplication configuration.")
}
