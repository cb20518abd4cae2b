package ru.altavan.app.presentation

import android.content.ComponentCallbacks
import auth5.AuthNavigator
import org.koin.android.ext.android.getKoinScope
import org.koin.core.qualifier.Qualifier

/**
 * Получает [AuthNavigator] как зависимость из области видимости компонента [callbacks]
 * с указанным квалификатором ([Qualifier]) и параметрами
 */
public class KoinDependencyProviderF(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: org.koin.core.parameter.ParametersDefinition?
) : Function0<Any> {
    /**
     * Resolves again on each call. The result is typed Any, so callers must cast it to
     * AuthNavigator themselves.
     */
    public override fun invoke(): Any = callbacks.getKoinScope().get(AuthNavigator::class, qualifier, parameters)
}
