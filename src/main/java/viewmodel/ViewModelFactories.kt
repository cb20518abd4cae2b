/*
 * Creates a ViewModel through a factory and falls back on AbstractMethodError. It tries the
 * KClass-with-extras overload first, then the Java-class-with-extras overload, then the plain
 * Java-class overload.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass

fun <VM : ViewModel> create(
    factory: ViewModelProvider.Factory,
    modelClass: KClass<@JvmSuppressWildcards VM>,
    extras: CreationExtras
): VM =
    try {
        factory.create(modelClass, extras)
    } catch (e: AbstractMethodError) {
        try {
            factory.create(modelClass.java, extras)
        } catch (e: AbstractMethodError) {
            factory.create(modelClass.java)
        }
    }
