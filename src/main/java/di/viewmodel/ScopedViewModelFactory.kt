/*
 * Creates ViewModels by resolving them from a Koin scope rather than constructing them. Each
 * create call wraps the extras with the optional parameter supplier and passes them, with the
 * qualifier, to the scope lookup.
 */
package di.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import params.ExtrasParams
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import viewmodel.CreationExtras
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
class ScopedViewModelFactory(
    private val kClass: KClass<out ViewModel>,
    private val scope: Scope,
    private val qualifier: Qualifier?,
    private val params: (() -> ParametersHolder)?
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // Built once; the scope receives the same holder every time it asks
        val parameters = ExtrasParams(params, extras)
        // modelClass is not consulted; the result comes from kClass, so the cast to T holds only
        // when both name the same type.
        return scope.get(
            clazz = kClass,
            qualifier = qualifier,
            parameters = { parameters }
        ) as T
    }
}
