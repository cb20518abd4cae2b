package ru.altavan.app.presentation

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import app.location.GpsFlowLauncher
import org.koin.core.qualifier.Qualifier

/**
 * Получает [GpsFlowLauncher] как зависимость из области видимости компонента [callbacks]
 * с указанным квалификатором ([Qualifier]) и параметрами
 */
public class KoinDependencyProviderJ(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: org.koin.core.parameter.ParametersDefinition?
) : Function0<Any> {
    /**
     * Resolves again on each call. The result is typed Any, so callers must cast it to
     * GpsFlowLauncher themselves.
     */
    public override fun invoke(): Any = callbacks.getKoinScope().get(GpsFlowLauncher::class, qualifier, parameters)
}
