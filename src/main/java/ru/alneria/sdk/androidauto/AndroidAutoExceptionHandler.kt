/*
 * Coroutine exception handler registered under the given context key that logs each uncaught
 * coroutine exception, with its stack trace, at error level under a fixed tag.
 */
package ru.alneria.sdk.androidauto

import android.util.Log
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Обработчик ошибок.
 *
 * @param key Ключ.
 */
internal class AndroidAutoExceptionHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Log.e("AndroidAutoMapSession", exception.localizedMessage, exception)
    }
}
