package ru.altavan.app.presentation

import android.content.ComponentCallbacks
import com.appsflyer.deeplink.DeepLinkListener
import org.koin.android.ext.android.getKoinScope
import org.koin.core.qualifier.Qualifier

/**
 * Получает [DeepLinkListener] как зависимость из области видимости компонента [callbacks]
 * с указанным квалификатором ([Qualifier]) и параметрами
 */
public class DeepLinkListenerProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: org.koin.core.parameter.ParametersDefinition?
) : Function0<Any> {
    /**
     * Resolves again on every invoke; a null qualifier or null parameters are passed through to
     * the scope lookup as they are.
     */
    public override fun invoke(): Any =
        callbacks.getKoinScope().get(DeepLinkListener::class, qualifier, parameters)
}
