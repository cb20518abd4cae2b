package ru.telvolin.analytics.sdk

import android.content.Context
import com.google.android.gms.appset.AppSet
import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.tasks.OnSuccessListener
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Сервис, отвечающий за получение App Set ID от Google Play Services
 */
class AppSetIdProvider internal constructor(
    /**
     * Получение App Set ID требует использования контекста приложения
     */
    private val context: Context,
) : EventHandler {

    /**
     * Флаг показывает, доступны ли сервисы Google Play
     */
    private val isAvailable: Boolean = PlayServicesChecker.isGooglePlayAvailable(context)

    /**
     * Получение App Set ID из сервисов Google Play (GMS) с использованием общей структуры сопрограмм
     * @return результат обратного вызова при успехе, null — если сервисы недоступны или запрос не удался
     */
    override suspend fun handle(): Any? {
        // Checked once at construction, so Play Services becoming available later is never seen by
        // this instance.
        if (!isAvailable) return null
        // If the task fails, the coroutine resumes with null.
        return suspendCancellableCoroutine { continuation ->
            try {
                val appSetIdClient = AppSet.getClient(context)
                val appSetIdResult = appSetIdClient.appSetIdInfo
                appSetIdResult.addOnSuccessListener(AppSetIdListener(AppSetIdCallback(continuation)))
                appSetIdResult.addOnFailureListener { continuation.resume(null) }
            } catch (exception: Exception) {
                // Any exception thrown while asking for the client or task resumes with null
                // instead of propagating.
                continuation.resume(null)
            }
        }
    }

    private class AppSetIdListener(private val function: AppSetIdCallback) :
        OnSuccessListener<AppSetIdInfo> {
        /**
         * The success result is passed on unchanged to the callback that resumes the coroutine.
         */
        override fun onSuccess(result: AppSetIdInfo) = function.invoke(result)
    }
}
