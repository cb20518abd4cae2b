/*
 * Fetches a SheetLauncher from the given component's Koin scope on each call, passing along the
 * optional qualifier and parameter definition.
 */
package Ns

import android.content.ComponentCallbacks
import kotlin.jvm.functions.Function0
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import promo.launch.SheetLauncher

class KoinLookupG(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val function: ParametersDefinition?) : Function0<Any> {
    override fun invoke(): Any = callbacks.getKoinScope().get(SheetLauncher::class, qualifier, function)
}
