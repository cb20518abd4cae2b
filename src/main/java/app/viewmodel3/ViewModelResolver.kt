/*
 * Gets a ViewModel from a ViewModelStore through a Koin factory, choosing the store key from an
 * explicit key or from the qualifier.
 */
package app.viewmodel3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.viewmodel.factory.KoinViewModelFactory
import kotlin.reflect.KClass

/**
 * An explicit rawKey wins. Otherwise the key is the qualifier value plus an underscore and the
 * canonical name, when the class has one. With neither, the key is null. For example, qualifier
 * main and class a.B give main_a.B.
 */
fun resolveKey(qualifier: Qualifier?, rawKey: String?, canonicalName: String?) =
    rawKey ?: qualifier?.let { "${it.value}${canonicalName?.let { name -> "_$name" }.orEmpty()}" }

fun <T : ViewModel> resolveViewModel(
    vmClass: KClass<T>,
    viewModelStore: ViewModelStore,
    rawKey: String? = null,
    extras: CreationExtras,
    qualifier: Qualifier? = null,
    scope: Scope,
    parameters: (() -> ParametersHolder)? = null
): T {
    val javaClass = vmClass.java
    val factory = KoinViewModelFactory(vmClass, scope, qualifier, parameters)
    val provider = ViewModelProvider(viewModelStore, factory, extras)
    val key = resolveKey(qualifier, rawKey, javaClass.canonicalName)
    // A non-null key keeps a separate instance for each key in the store; a null key falls back to
    // the provider's default key for the class.
    return if (key != null) provider.get(key, javaClass) else provider.get(javaClass)
}
