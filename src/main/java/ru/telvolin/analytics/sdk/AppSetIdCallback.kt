/*
 * Resumes a waiting coroutine with the App Set ID from the AppSetIdInfo it receives, so a callback
 * lookup can be awaited.
 */
package ru.telvolin.analytics.sdk

import com.google.android.gms.appset.AppSetIdInfo

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

class AppSetIdCallback(private val continuation: CancellableContinuation<String?>) : Function1<AppSetIdInfo, Unit> {
    override fun invoke(info: AppSetIdInfo) {
        continuation.resume(info.id)
    }
}
