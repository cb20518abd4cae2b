package ru.altavan.app.presentation

import android.content.ComponentCallbacks
import ui.callbacks.FragmentOpener
import org.koin.android.ext.android.getKoinScope
import org.koin.core.qualifier.Qualifier

/**
 * Получает [FragmentOpener] как зависимость из области видимости компонента [callbacks]
 * с указанным квалификатором ([Qualifier]) и параметрами
 */
public class KoinDependencyProviderI(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: org.koin.core.parameter.ParametersDefinition?
) : Function0<Any> {
    /**
     * Resolves again on each call. The result is typed Any, so callers must cast it to
     * FragmentOpener themselves.
     */
    public override fun invoke(): Any = callbacks.getKoinScope().get(FragmentOpener::class, qualifier, parameters)
}
