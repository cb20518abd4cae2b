/*
 * Gives VerificationListener no-op defaults for six callbacks, so implementers override only the
 * ones they need; each ignores its arguments and returns Unit.
 */
package ru.altavan.data_libverify_auth.impl

import ru.pelraro.libverify.controls.VerificationListener
import ru.pelraro.libverify.controls.a_2

interface VerificationListenerDefaults : VerificationListener {
    override fun onCompletedWithUserId(p0: String, p1: String, p2: String) = Unit
    override fun onIvrTimeoutUpdated() = Unit
    override fun onPhoneNumberSearchResult(p0: String) = Unit
    override fun onProgress(p0: Boolean) = Unit
    override fun onSmsCodeReceived(smsCode: String) = Unit
    override fun onStateChanged(p0: a_2.c_2) = Unit
}
