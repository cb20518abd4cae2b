package ru.altavan.app.presentation

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import app.preferences.PushTokenStore
import org.koin.core.qualifier.Qualifier

/**
 * Получает [PushTokenStore] как зависимость из области видимости компонента [callbacks]
 * с указанным квалификатором ([Qualifier]) и параметрами
 */
public class KoinDependencyProviderH(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: org.koin.core.parameter.ParametersDefinition?
) : Function0<Any> {
    /**
     * Resolves again on each call. The result is typed Any, so callers must cast it to
     * PushTokenStore themselves.
     */
    public override fun invoke(): Any =
        callbacks.getKoinScope().get(PushTokenStore::class, qualifier, parameters)
}
