/*
 * Picks a component's own Koin scope when it has one, else the root scope of its Koin or of the
 * global one. KoinScopeComponent, a KoinComponent subtype, must be checked before KoinComponent.
 */
package app.di.koin

import android.content.ComponentCallbacks
import org.koin.android.scope.AndroidScopeComponent
import org.koin.core.context.GlobalContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.scope.Scope

fun ComponentCallbacks.getScope(): Scope =
    when (this) {
        is AndroidScopeComponent -> scope
        is KoinScopeComponent -> scope
        is KoinComponent -> getKoin().scopeRegistry.rootScope
        else -> GlobalContext.get().scopeRegistry.rootScope
    }
